/*
 * Robolectric tests of the home screen: its single tab, the side menu's navigation intents, the
 * exit question on back, the launch counter behind the rate prompt, and keeping the push token. A
 * stub catalogue is served before each test, and each launchHome call starts a fresh home activity
 * that reads and writes the same stored preferences.
 */
package com.brarivia.catalog.AnaSayfa;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.brarivia.catalog.AppPrefs;
import com.brarivia.catalog.BizeYazin;
import com.brarivia.catalog.GizlilikHakkimizda;
import com.brarivia.catalog.Indirilenler;
import com.brarivia.catalog.R;
import com.brarivia.catalog.TestCatalogApplication;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnaSayfaTest {
    /**
     * Store page that both the recommend text and the rate action must point at.
     */
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.brarivia.catalog";

    @Before
    public void serve() throws Exception {
        TestCatalogApplication.serveStubCatalog();
    }

    @Test
    public void launcherShowsTheRecentlyAddedTab() throws Exception {
        AnaSayfa activity = TestCatalogApplication.launchHome();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Son Eklenenler", tabs.getTabAt(0).getText().toString());
    }

    /** Opens the side menu and clicks one of its items. */
    static Intent menuItem(AnaSayfa activity, int item) {
        activity.findViewById(R.id.solMenu).performClick();
        assertTrue(activity.sideMenu.isShowing());
        activity.sideMenu.findViewById(item).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sideMenuItemsOpenTheirScreens() throws Exception {
        AnaSayfa activity = TestCatalogApplication.launchHome();
        assertEquals(Indirilenler.class.getName(), menuItem(activity, R.id.indirilenler).getComponent().getClassName());
        // Choosing an item closes the menu; the notifications item starts no activity at all.
        assertFalse(activity.sideMenu.isShowing());
        assertNull(menuItem(activity, R.id.bildirimler));
        assertFalse(activity.sideMenu.isShowing());

        Intent recommend = menuItem(activity, R.id.tavsiyeEt);
        assertEquals(Intent.ACTION_CHOOSER, recommend.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and that intent's text must
        // end with the store link.
        assertTrue(((Intent) recommend.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_LINK));
        assertEquals(STORE_LINK, menuItem(activity, R.id.puanVer).getDataString());
        assertEquals(BizeYazin.class.getName(), menuItem(activity, R.id.bizeYazin).getComponent().getClassName());
        Intent privacy = menuItem(activity, R.id.gizlilik);
        assertEquals(GizlilikHakkimizda.class.getName(), privacy.getComponent().getClassName());
        // Both info items open the same screen and differ only in the dosya extra.
        assertEquals("gizlilik", privacy.getStringExtra("dosya"));
        assertEquals("hakkimizda", menuItem(activity, R.id.hakkkimizda).getStringExtra("dosya"));
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        AnaSayfa activity = TestCatalogApplication.launchHome();
        // True means the back key is consumed and a dialog is shown instead of finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main looper's queued work so the dismissal has taken effect before the dialog
        // and activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** The rate prompt of a launch, or null. */
    static AlertDialog ratePrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) return (AlertDialog) dialog;
        }
        return null;
    }

    @Test
    public void ratePromptShowsFromTheEleventhLaunchUntilRated() throws Exception {
        // Trace: with 9 stored, the next launch stores 10 and shows nothing, and the launch after
        // that shows the prompt. The returned activity serves only as a Context for the preference
        // store.
        AppPrefs.savePreference(TestCatalogApplication.launchHome(), "puanVer", "9");
        AnaSayfa tenth = TestCatalogApplication.launchHome();
        assertNull(ratePrompt());
        assertEquals("10", AppPrefs.getPreference(tenth, "puanVer"));

        TestCatalogApplication.launchHome();
        AlertDialog prompt = ratePrompt();
        assertEquals("Uygulamayı beğendiyseniz puan verir misiniz?", ((android.widget.TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // negative: the counter starts again
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(prompt.isShowing());
        assertEquals("0", AppPrefs.getPreference(tenth, "puanVer"));

        // positive while offline: a toast, not rated
        AppPrefs.savePreference(tenth, "puanVer", "10");
        // puanVer was set back to 10, so this launch prompts again.
        TestCatalogApplication.launchHome();
        ConnectivityManager connectivity = (ConnectivityManager) tenth.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The current network info is kept in online so it can be restored; null makes the app see
        // no active network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ratePrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("İnternet Bağlantısı Yok", ShadowToast.getTextOfLatestToast());
        // puanVerildi still reads 0, so later launches may keep prompting.
        assertEquals("0", AppPrefs.getPreference(tenth, "puanVerildi"));

        // positive while online: the store opens and the rating is kept
        shadowOf(connectivity).setActiveNetworkInfo(online);
        AnaSayfa rated = TestCatalogApplication.launchHome();
        ratePrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(STORE_LINK, shadowOf(rated).getNextStartedActivity().getDataString());
        assertEquals("1", AppPrefs.getPreference(tenth, "puanVerildi"));
        TestCatalogApplication.launchHome();
        // With puanVerildi at 1, the next launch shows no prompt.
        assertNull(ratePrompt());
    }

    /**
     * A failed token task must leave the token stored at launch untouched; only its length of 36
     * is checked, not its value.
     */
    @Test
    public void homeKeepsThePushTokenUnlessTheRequestFails() throws Exception {
        AnaSayfa activity = TestCatalogApplication.launchHome();
        String token = activity.pushToken;
        assertEquals(36, token.length());

        new PushTokenListener(activity).onComplete(Tasks.forException(new Exception("no network")));
        assertEquals(token, activity.pushToken);
    }
}
