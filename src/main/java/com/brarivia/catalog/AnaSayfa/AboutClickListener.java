/*
 * Opens the GizlilikHakkimizda screen with the extra "dosya" set to "hakkimizda" when clicked. It
 * uses the AnaSayfa it holds as the launching context and is attached by the side menu.
 */
package com.brarivia.catalog.AnaSayfa;

import android.content.Intent;
import android.view.View;

import com.brarivia.catalog.GizlilikHakkimizda;

/**
 * Click listener to open about.
 */
final class AboutClickListener implements View.OnClickListener {
    final AnaSayfa activity;

    AboutClickListener(AnaSayfa activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("dosya", "hakkimizda");
        intent.setClass(activity.getApplicationContext(), GizlilikHakkimizda.class);
        activity.startActivity(intent);
    }
}
