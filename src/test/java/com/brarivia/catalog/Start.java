/*
 * Serves the stubs' catalogue through TestCatalogApplication and starts AnaSayfa. It then waits
 * until marketListesiRecycler has laid out a row for every adapter item, and prints the first
 * tab's text and each row's title and end-date text.
 */
package com.brarivia.catalog;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarivia.catalog.AnaSayfa.AnaSayfa;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not part of the test run): serves the stubs' catalogue on 127.0.0.1, launches the
 * home screen as Android would and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        TestCatalogApplication.serveStubCatalog();
        AnaSayfa home = TestCatalogApplication.launchHome();
        RecyclerView list = home.findViewById(R.id.marketListesiRecycler);
        // The adapter is checked for null first because it is only set once the catalogue has
        // loaded. Comparing child and item counts makes the printed rows cover the whole list.
        TestCatalogApplication.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        TabLayout tabs = home.findViewById(R.id.tabs);
        System.out.println("Catalogue served at " + ApiConfig.catalogUrl);
        System.out.println("Tab: " + tabs.getTabAt(0).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.tvIcerikBaslik)).getText()
                    + " | " + ((TextView) list.getChildAt(i).findViewById(R.id.tvBitisTarihi)).getText());
        }
    }
}
