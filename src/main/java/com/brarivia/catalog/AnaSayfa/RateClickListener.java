/*
 * Opens the app's own store details page through an ACTION_VIEW intent whose address is built from
 * the package name. The system picks which installed app handles that web address.
 */
package com.brarivia.catalog.AnaSayfa;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click listener to rate the app.
 */
final class RateClickListener implements View.OnClickListener {
    final AnaSayfa activity;

    RateClickListener(AnaSayfa activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final String appPackageName = activity.getPackageName();
        String link = "https://play.google.com/store/apps/details?id=" + appPackageName;
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(link));
        activity.startActivity(i);
    }
}
