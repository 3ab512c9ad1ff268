package com.brarivia.catalog.AnaSayfa;

import com.brarivia.catalog.R;
import com.brarivia.catalog.TestCatalogApplication;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AnaSayfaTest {
    @Test
    public void launcherShowsTheRecentlyAddedTab() throws Exception {
        TestCatalogApplication.serveStubCatalog();
        AnaSayfa activity = TestCatalogApplication.launchHome();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Son Eklenenler", tabs.getTabAt(0).getText().toString());
    }
}
