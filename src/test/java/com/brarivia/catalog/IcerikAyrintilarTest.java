/*
 * Tests the photo grid of one catalogue and how a tap reaches the full-screen viewer. The ad
 * counters reklamGosterimi and reklamGosterimiToplam in the preference store decide, per tap,
 * whether the count advances; in every case shown here the viewer opens directly.
 */
package com.brarivia.catalog;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IcerikAyrintilarTest {
    /**
     * Launching home first fills the tables from the stub feed; catalogue 201 has three gallery
     * rows, so the grid is awaited until it shows three children.
     */
    static IcerikAyrintilar open() throws Exception {
        TestCatalogApplication.serveStubCatalog();
        TestCatalogApplication.launchHome();
        Intent intent = new Intent().putExtra("AktuelId", "201").putExtra("Baslik", "Market B Aktüel");
        IcerikAyrintilar activity = Robolectric.buildActivity(IcerikAyrintilar.class, intent).setup().get();
        RecyclerView photos = activity.findViewById(R.id.icerikRecycler);
        TestCatalogApplication.waitFor(() -> photos.getChildCount() == 3);
        return activity;
    }

    /**
     * Clicks the image of one grid cell and returns the intent that click started.
     */
    static Intent tap(IcerikAyrintilar activity, int position) {
        RecyclerView photos = activity.findViewById(R.id.icerikRecycler);
        photos.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsThePhotosInTwoColumnsAndATapOpensTheViewerThere() throws Exception {
        IcerikAyrintilar activity = open();
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) activity.findViewById(R.id.icerikRecycler)).getLayoutManager()).getSpanCount());

        Intent opened = tap(activity, 1);
        assertEquals(IcerikTamEkran.class.getName(), opened.getComponent().getClassName());
        // The negative default makes a missing extra fail the check instead of matching.
        assertEquals(1, opened.getIntExtra("position", -5));
        assertEquals("Market B Aktüel", opened.getStringExtra("Baslik"));
        String base = System.getProperty("catalog.baseUrl");
        // URLs come in gallery order with the base URL prefixed; the ID list holds one entry per
        // photo.
        assertEquals(List.of(base + "images/201-1.png", base + "images/201-2.png", base + "images/201-3.png"), opened.getStringArrayListExtra("fotografListesi"));
        assertEquals(3, opened.getStringArrayListExtra("ID").size());
        // The first tap counts one display.
        assertEquals("1", AppPrefs.getPreference(activity, "reklamGosterimi"));
    }

    @Test
    public void adCountersDecideWhenTheViewerOpensDirectly() throws Exception {
        IcerikAyrintilar activity = open();
        // five taps counted and no interstitial loaded: the viewer opens, the count stays
        AppPrefs.savePreference(activity, "reklamGosterimi", "5");
        // With 5 counted and no interstitial loaded, the tap still opens the viewer and neither
        // counter moves.
        assertEquals(IcerikTamEkran.class.getName(), tap(activity, 0).getComponent().getClassName());
        assertEquals("5", AppPrefs.getPreference(activity, "reklamGosterimi"));
        assertEquals("0", AppPrefs.getPreference(activity, "reklamGosterimiToplam"));

        // seven interstitials shown in all: no more counting
        AppPrefs.savePreference(activity, "reklamGosterimi", "2");
        AppPrefs.savePreference(activity, "reklamGosterimiToplam", "7");
        assertEquals(IcerikTamEkran.class.getName(), tap(activity, 2).getComponent().getClassName());
        assertEquals("2", AppPrefs.getPreference(activity, "reklamGosterimi"));
    }
}
