package com.brarivia.catalog.AnaSayfa;

import androidx.viewpager.widget.ViewPager;

import com.brarivia.catalog.R;
import com.brarivia.catalog.TestCatalogApplication;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AnaSayfaTest {
    @Test
    public void launcherShowsTheRecentlyAddedTab() throws Exception {
        TestCatalogApplication.serveStubCatalog();
        AnaSayfa activity = Robolectric.buildActivity(AnaSayfa.class).setup().get();
        TestCatalogApplication.waitFor(() -> ((ViewPager) activity.findViewById(R.id.pager)).getAdapter() != null);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Son Eklenenler", tabs.getTabAt(0).getText().toString());
    }
}
