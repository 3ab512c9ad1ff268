/*
 * Builds an ACTION_SEND text/plain intent whose text is the app name, a fixed sentence and the
 * app's store link built from its package name. It shows the intent through a chooser titled with
 * the app name.
 */
package com.brarivia.catalog.AnaSayfa;

import android.content.Intent;
import android.view.View;

import com.brarivia.catalog.R;

/**
 * Click listener to share the app.
 */
final class ShareClickListener implements View.OnClickListener {
    final AnaSayfa activity;

    ShareClickListener(AnaSayfa activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
        String link = "https://play.google.com/store/apps/details?id=" + appPackageName;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                activity.getResources().getText(R.string.app_name) + "uygulaması ücretsiz, hemen indir \n" + link);
        sendIntent.setType("text/plain");
        // createChooser makes the system show the app picker every time rather than going straight
        // to a saved default share target.
        activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getText(R.string.app_name)));
    }
}
