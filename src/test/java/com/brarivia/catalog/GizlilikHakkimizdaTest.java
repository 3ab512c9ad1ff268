/*
 * Tests that the dosya extra selects the page: gizlilik loads the remote policy page with
 * JavaScript on under the title Gizlilik, and any other value loads the bundled about asset with
 * JavaScript off under Hakkımızda.
 */
package com.brarivia.catalog;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GizlilikHakkimizdaTest {
    /**
     * Builds and starts the screen with only the dosya extra set.
     */
    static GizlilikHakkimizda open(String dosya) {
        return Robolectric.buildActivity(GizlilikHakkimizda.class, new Intent().putExtra("dosya", dosya)).setup().get();
    }

    @Test
    public void privacyLoadsThePolicyPageWithJavaScript() {
        GizlilikHakkimizda activity = open("gizlilik");
        WebView page = activity.findViewById(R.id.webView1);
        assertEquals("https://policy.example/2019/09/vertraulichkeitsvereinbarung.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals("Gizlilik", ((TextView) activity.findViewById(R.id.tvBaslik)).getText().toString());

        activity.findViewById(R.id.geri).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anyOtherValueLoadsTheBundledAboutPage() throws Exception {
        GizlilikHakkimizda activity = open("hakkimizda");
        WebView page = activity.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/hakkimizda/hakkimizda.html", shadowOf(page).getLastLoadedUrl());
        assertFalse(page.getSettings().getJavaScriptEnabled());
        assertEquals("Hakkımızda", ((TextView) activity.findViewById(R.id.tvBaslik)).getText().toString());
        // Reads the bundled asset itself to check it holds the app's heading, not just that its
        // URL was loaded.
        try (InputStream about = activity.getAssets().open("hakkimizda/hakkimizda.html")) {
            assertTrue(new String(about.readAllBytes(), "UTF-8").contains("<h1>Aktüel Katalog</h1>"));
        }
    }
}
