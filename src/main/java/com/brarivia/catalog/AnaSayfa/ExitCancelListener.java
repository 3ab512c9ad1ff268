/*
 * Handles the exit dialog's negative button by cancelling the dialog. The activity stays open, and
 * the held AnaSayfa is not used.
 */
package com.brarivia.catalog.AnaSayfa;

import android.content.DialogInterface;

/**
 * Click listener to dismiss the exit dialog.
 */
final class ExitCancelListener implements DialogInterface.OnClickListener {
    final AnaSayfa activity;

    ExitCancelListener(AnaSayfa activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
