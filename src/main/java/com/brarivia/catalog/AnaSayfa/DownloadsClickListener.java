/*
 * Starts the Indirilenler activity when clicked, then dismisses the activity's sideMenu dialog. It
 * is attached only inside that dialog, so sideMenu is already assigned when it runs.
 */
package com.brarivia.catalog.AnaSayfa;

import android.content.Intent;
import android.view.View;

import com.brarivia.catalog.Indirilenler;

/**
 * Click listener to open downloads.
 */
final class DownloadsClickListener implements View.OnClickListener {
    final AnaSayfa activity;

    DownloadsClickListener(AnaSayfa activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(activity.getApplicationContext(), Indirilenler.class);
        activity.startActivity(i);
        activity.sideMenu.dismiss();
    }
}
