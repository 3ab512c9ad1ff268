/*
 * Opens GizlilikHakkimizda with the extra "dosya" set to "gizlilik". It differs from
 * AboutClickListener only in that extra's value, since both start the same activity from the
 * application context.
 */
package com.brarivia.catalog.AnaSayfa;

import android.content.Intent;
import android.view.View;

import com.brarivia.catalog.GizlilikHakkimizda;

/**
 * Click listener to open privacy.
 */
final class PrivacyClickListener implements View.OnClickListener {
    final AnaSayfa activity;

    PrivacyClickListener(AnaSayfa activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("dosya", "gizlilik");
        intent.setClass(activity.getApplicationContext(), GizlilikHakkimizda.class);
        activity.startActivity(intent);
    }
}
