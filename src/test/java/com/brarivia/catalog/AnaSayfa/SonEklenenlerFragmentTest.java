/*
 * Checks that the home screen's first fragment lists every stored catalogue in the order 101, 201,
 * 102, shows each end date after "Bitiş tarihi: ", and turns stored relative cover paths into full
 * URLs under catalog.baseUrl. Tapping a card opens IcerikAyrintilar with that catalogue's id and
 * title.
 */
package com.brarivia.catalog.AnaSayfa;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarivia.catalog.IcerikAyrintilar;
import com.brarivia.catalog.R;
import com.brarivia.catalog.TestCatalogApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SonEklenenlerFragmentTest {
    @Test
    public void listsTheCataloguesNewestFirstAndATapOpensTheDetails() throws Exception {
        TestCatalogApplication.serveStubCatalog();
        AnaSayfa activity = TestCatalogApplication.launchHome();
        SonEklenenlerFragment fragment = (SonEklenenlerFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The list fills after launch, so the test waits for three child rows before reading view
        // holders.
        TestCatalogApplication.waitFor(() -> fragment.recyclerView.getChildCount() == 3);

        RecyclerView list = fragment.recyclerView;
        String[][] expected = {{"101", "Market A Haftalık", "16-12-2026"}, {"201", "Market B Aktüel", "20-12-2026"}, {"102", "Market A Hafta Sonu", "13-12-2026"}};
        for (int i = 0; i < 3; i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.tvIcerikBaslik)).getText().toString());
            assertEquals("Bitiş tarihi: " + expected[i][2], ((TextView) row.findViewById(R.id.tvBitisTarihi)).getText().toString());
            // The database holds images/<id>.png; the fragment's items carry that path prefixed
            // with the base URL.
            assertEquals(System.getProperty("catalog.baseUrl") + "images/" + expected[i][0] + ".png", fragment.items.get(i).get("KapakResmi"));
        }

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(IcerikAyrintilar.class.getName(), opened.getComponent().getClassName());
        assertEquals("201", opened.getStringExtra("AktuelId"));
        assertEquals("Market B Aktüel", opened.getStringExtra("Baslik"));
    }
}
