package com.brarivia.catalog.AnaSayfa;

import android.content.DialogInterface;

/**
 * Click listener to confirm the exit dialog and finish the activity.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final AnaSayfa activity;

    ExitConfirmListener(AnaSayfa activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Finishes the activity first, then closes the dialog so it does not outlive the window.
        activity.finish();
        dialog.cancel();
    }
}
