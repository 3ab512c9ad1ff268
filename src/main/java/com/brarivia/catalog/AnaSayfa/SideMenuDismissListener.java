package com.brarivia.catalog.AnaSayfa;

import android.view.View;

/**
 * Click listener for notifications; closes the side menu.
 */
final class SideMenuDismissListener implements View.OnClickListener {
    final AnaSayfa activity;

    SideMenuDismissListener(AnaSayfa activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only closes the menu; no notifications screen is opened.
        activity.sideMenu.dismiss();
    }
}
