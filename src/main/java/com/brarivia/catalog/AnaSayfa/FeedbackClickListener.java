/*
 * Starts the BizeYazin activity, with the AnaSayfa itself as context, when clicked. The side menu
 * is not dismissed and stays open behind it.
 */
package com.brarivia.catalog.AnaSayfa;

import android.content.Intent;
import android.view.View;

import com.brarivia.catalog.BizeYazin;

/**
 * Click listener to send feedback.
 */
final class FeedbackClickListener implements View.OnClickListener {
    final AnaSayfa activity;

    FeedbackClickListener(AnaSayfa activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(activity, BizeYazin.class);
        activity.startActivity(i);
    }
}
