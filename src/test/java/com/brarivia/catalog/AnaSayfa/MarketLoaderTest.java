/*
 * Tests how the home launch loads the served catalogue into the market, aktuel and galeri tables
 * and keeps the server's creation date under OlusturmaTarihi. The stored date gates reloads: a
 * feed with the same or an older date leaves the tables alone, a newer one rebuilds them, and a
 * newer one without its categories changes nothing. Offline, no load runs and the stored rows are
 * listed.
 */
package com.brarivia.catalog.AnaSayfa;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.brarivia.catalog.AppPrefs;
import com.brarivia.catalog.R;
import com.brarivia.catalog.TestCatalogApplication;
import com.brarivia.catalog.database.AktuelDatabaseHelper;
import com.brarivia.catalog.database.GaleriDatabaseHelper;
import com.brarivia.catalog.database.MarketDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarketLoaderTest {
    /**
     * Creation date carried by the stub feed; tests replace this text to serve an older or a newer
     * feed.
     */
    static final String STUB_DATE = "10.12.2026 - 09:30:00";

    /**
     * Rows in insertion order, with columns joined by | so whole lists can be compared.
     */
    static List<String> aktuel(Context context) {
        return TestCatalogApplication.rows(new AktuelDatabaseHelper(context).getReadableDatabase(), "SELECT KategoriID, AktuelId, Baslik, KapakResmi, BitisTarihi FROM aktuel ORDER BY ID");
    }

    @Test
    public void loadFillsTheThreeTablesAndStoresTheServerDate() throws Exception {
        TestCatalogApplication.serveStubCatalog();
        AnaSayfa activity = TestCatalogApplication.launchHome();

        // Every market starts with favoriyeEkliMi set to hayir.
        assertEquals(List.of("1|Market A|images/logo1.png|hayir", "2|Market B|images/logo2.png|hayir"),
                TestCatalogApplication.rows(new MarketDatabaseHelper(activity).getReadableDatabase(), "SELECT KategoriID, KategoriAd, MarketLogo, favoriyeEkliMi FROM market ORDER BY market_id"));
        // end dates of 8 characters become dd-MM-yyyy
        assertEquals(List.of("1|101|Market A Haftalık|images/101.png|16-12-2026", "1|102|Market A Hafta Sonu|images/102.png|13-12-2026",
                "2|201|Market B Aktüel|images/201.png|20-12-2026"), aktuel(activity));
        assertEquals(List.of("101|images/101-1.png", "101|images/101-2.png", "102|images/102-1.png", "201|images/201-1.png", "201|images/201-2.png", "201|images/201-3.png"),
                TestCatalogApplication.rows(new GaleriDatabaseHelper(activity).getReadableDatabase(), "SELECT AktuelId, FotografPath FROM galeri ORDER BY ID"));
        // The stored form drops the " - " separator, so dd.MM.yyyy - HH:mm:ss is kept as
        // dd.MM.yyyy HH:mm:ss.
        assertEquals("10.12.2026 09:30:00", AppPrefs.getPreference(activity, "OlusturmaTarihi"));
    }

    @Test
    public void onlyANewerServerDateRebuildsTheTables() throws Exception {
        TestCatalogApplication.serveStubCatalog();
        Context context = TestCatalogApplication.launchHome();
        List<String> first = aktuel(context);

        // Changes one title and rewrites one 8-character end date into a 10-character dotted one,
        // so any rebuild shows up in the rows.
        String changed = TestCatalogApplication.stubJson().replace("Market A Haftalık", "Changed").replace("\"20261216\"", "\"16.12.2026\"");
        TestCatalogApplication.serve(changed);
        TestCatalogApplication.launchHome();
        // Same date as stored: nothing is rewritten.
        assertEquals(first, aktuel(context));

        TestCatalogApplication.serve(changed.replace(STUB_DATE, "09.12.2026 - 09:30:00"));
        TestCatalogApplication.launchHome();
        // A date one day older is ignored as well.
        assertEquals(first, aktuel(context));

        TestCatalogApplication.serve(changed.replace(STUB_DATE, "11.12.2026 - 09:30:00"));
        // A date one day newer rebuilds every row from the changed feed.
        TestCatalogApplication.launchHome();
        // an end date of another length is stored as received
        assertEquals("1|101|Changed|images/101.png|16.12.2026", aktuel(context).get(0));
        assertEquals("11.12.2026 09:30:00", AppPrefs.getPreference(context, "OlusturmaTarihi"));

        // a newer date without its categories keeps the tables and the stored date
        List<String> kept = aktuel(context);
        // Renaming the Kategoriler key leaves a feed with a newer date but no category list.
        TestCatalogApplication.serve(changed.replace(STUB_DATE, "12.12.2026 - 09:30:00").replace("\"Kategoriler\"", "\"Yok\""));
        TestCatalogApplication.launchHome();
        assertEquals(kept, aktuel(context));
        assertEquals("11.12.2026 09:30:00", AppPrefs.getPreference(context, "OlusturmaTarihi"));
    }

    @Test
    public void offlineRunsNoLoadAndShowsTheStoredCatalogue() throws Exception {
        TestCatalogApplication.serveStubCatalog();
        Context context = TestCatalogApplication.launchHome();
        List<String> stored = aktuel(context);
        TestCatalogApplication.serve(TestCatalogApplication.stubJson().replace(STUB_DATE, "11.12.2026 - 09:30:00").replace("Market A Haftalık", "Changed"));
        // The network is cut before the activity is built, so its startup already sees no active
        // network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AnaSayfa activity = Robolectric.buildActivity(AnaSayfa.class).setup().get();

        assertEquals("İnternet Bağlantısı Yok", ShadowToast.getTextOfLatestToast());
        // the stored rows are listed
        TestCatalogApplication.waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.marketListesiRecycler);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        });
        assertEquals(stored, aktuel(activity));
    }
}
