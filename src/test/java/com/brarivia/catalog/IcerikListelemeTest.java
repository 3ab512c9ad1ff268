/*
 * Tests the list of one category's catalogues: the header shows the passed KategoriAd, the rows
 * are that category's two catalogues, and tapping a card opens IcerikAyrintilar for that row.
 */
package com.brarivia.catalog;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IcerikListelemeTest {
    @Test
    public void listsTheCategoryUnderItsNameAndATapOpensTheDetails() throws Exception {
        TestCatalogApplication.serveStubCatalog();
        TestCatalogApplication.launchHome();
        Intent intent = new Intent().putExtra("KategoriID", "1").putExtra("KategoriAd", "Market A");
        IcerikListeleme activity = Robolectric.buildActivity(IcerikListeleme.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.icerikRecycler);
        // Category 1 holds catalogues 101 and 102, so two rows are awaited.
        TestCatalogApplication.waitFor(() -> list.getChildCount() == 2);

        assertEquals("Market A", ((TextView) activity.findViewById(R.id.tvIcerikBaslik)).getText().toString());
        assertEquals("Market A Haftalık", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvIcerikBaslik)).getText().toString());
        // Unlike the home list, this row's end-date text has no ": " between label and date.
        assertEquals("Bitiş tarihi13-12-2026", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvBitisTarihi)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(IcerikAyrintilar.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("AktuelId"));
        assertEquals("Market A Hafta Sonu", opened.getStringExtra("Baslik"));
    }
}
