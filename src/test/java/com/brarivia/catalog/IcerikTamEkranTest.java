/*
 * Tests the full-screen photo viewer: it pages from the passed position, hides share and save when
 * opened with position -1, shares the downloaded photo through a content URI, and saves a photo
 * once into a folder under public Downloads with one row in the inenler table. A failed download
 * leaves no file, row or toast. Without the storage permission the save goes through the rationale
 * dialog and PermissionActivity and ends in a warning when denied.
 */
package com.brarivia.catalog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brimevia.permissionslib.main.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IcerikTamEkranTest {
    /**
     * Folder under public Downloads where saved photos must land.
     */
    static File savedDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "com.brarivia.catalog");
    }

    /**
     * Each name becomes a served URL of catalog.baseUrl plus images/<name>.png and, bare, an ID
     * entry; the stub is served so those URLs answer.
     */
    static IcerikTamEkran open(int position, String... photos) throws Exception {
        TestCatalogApplication.serveStubCatalog();
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        for (String photo : photos) {
            urls.add(System.getProperty("catalog.baseUrl") + "images/" + photo + ".png");
            ids.add(photo);
        }
        Intent intent = new Intent().putExtra("Baslik", "Market B Aktüel").putExtra("position", position)
                .putStringArrayListExtra("fotografListesi", urls).putStringArrayListExtra("ID", ids);
        return Robolectric.buildActivity(IcerikTamEkran.class, intent).setup().get();
    }

    /**
     * Paths the app recorded for saved photos.
     */
    static List<String> savedRows(IcerikTamEkran activity) {
        return TestCatalogApplication.rows(new com.brarivia.catalog.database.InenlerDatabaseHelper(activity).getReadableDatabase(), "SELECT FotografPath FROM inenler");
    }

    @Test
    public void pagesFromThePositionAndClosePageEndsTheScreen() throws Exception {
        IcerikTamEkran activity = open(2, "201-1", "201-2", "201-3");
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens at the passed position, here the third of three pages.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Market B Aktüel", ((TextView) activity.findViewById(R.id.tvIcerikBaslik)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kaydet).getVisibility());
        // the served photo replaces the placeholder
        ImageView photo = pager.getChildAt(0).findViewById(R.id.photo_view);
        // Polls until the first pager child's image no longer comes from the ic_star resource it
        // starts with, showing the served photo arrived.
        TestCatalogApplication.waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.ic_star);

        // The close button sits inside each page, so it is found through a pager child.
        pager.getChildAt(0).findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedFromDownloadsHidesShareAndSave() throws Exception {
        IcerikTamEkran activity = open(-1, "201-1", "201-2");
        // Position -1 lands on the first page.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.paylas).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.kaydet).getVisibility());
    }

    @Test
    public void shareSendsTheDownloadedPhotoThroughTheFileProvider() throws Exception {
        IcerikTamEkran activity = open(1, "201-1", "201-2");
        activity.findViewById(R.id.paylas).performClick();
        // The chooser starts only after the photo is fetched; peek leaves the intent queued for
        // the next line to take.
        TestCatalogApplication.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri photo = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The assertion message is the URI itself, so a mismatch shows what was sent.
        assertTrue(photo.toString(), photo.toString().matches("content://com\\.stop_n_shop\\.weekly\\.flyers\\.fileprovider/glide/\\d{7}h\\.jpg"));
        // The URI's last segment names the cached file, whose bytes must equal the served PNG
        // unchanged.
        File shared = new File(activity.getCacheDir(), "image_manager_disk_cache/" + photo.getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(new File(TestCatalogApplication.root, "images/201-2.png").toPath()), Files.readAllBytes(shared.toPath()));
    }

    @Test
    public void saveDownloadsThePhotoOnceWhenPermitted() throws Exception {
        // Granted up front so the save skips the rationale dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IcerikTamEkran activity = open(1, "201-1", "201-2");
        activity.findViewById(R.id.kaydet).performClick();
        // The save finishes later; its toast marks the end.
        TestCatalogApplication.waitFor(() -> ShadowToast.getLatestToast() != null);

        File saved = new File(savedDir(), "201-2.jpg");
        // The file keeps the photo's ID but gets a .jpg name, while its bytes are the PNG's as
        // served.
        assertEquals("Kaydedildi: " + savedDir() + "/201-2.jpg", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(new File(TestCatalogApplication.root, "images/201-2.png").toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(List.of(saved.getPath()), savedRows(activity));

        activity.findViewById(R.id.kaydet).performClick();
        // A second save of the same photo is refused with a toast and adds no row.
        assertEquals("Daha önce indirilmiş", ShadowToast.getTextOfLatestToast());
        assertEquals(1, savedRows(activity).size());
    }

    @Test
    public void aFailedDownloadSavesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No image named missing is served, so the download fails.
        IcerikTamEkran activity = open(0, "missing");
        activity.findViewById(R.id.kaydet).performClick();
        // Waits until a dialog was shown and has closed again, which marks the end of the attempt.
        TestCatalogApplication.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        assertNull(ShadowToast.getLatestToast());
        assertFalse(new File(savedDir(), "missing.jpg").exists());
        assertEquals(List.of(), savedRows(activity));
    }

    @Test
    public void saveAsksForThePermissionAndShowsTheAlertWhenDenied() throws Exception {
        // No permission is granted here, so the save starts with the rationale dialog.
        IcerikTamEkran activity = open(0, "201-1");
        activity.findViewById(R.id.kaydet).performClick();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Fotoğrafı kaydetmek için depolama izni gerekiyor.", shadowOf(rationale).getMessage().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets queued main-thread work finish before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Building the started activity runs its onCreate, which requests the permissions of the
        // request the OK click stored in pending.
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        // Reporting a denial finishes PermissionActivity and calls onDenied, which must show the
        // Uyarı alert and save nothing.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(asking.isFinishing());
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Uyarı", shadowOf(alert).getTitle().toString());
        assertEquals(List.of(), savedRows(activity));
    }
}
