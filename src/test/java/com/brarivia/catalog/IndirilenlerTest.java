/*
 * Checks that the Indirilenler screen lists photos saved as a file plus an inenler row in a
 * two-column grid, and what a tap on each card button does. A tap on the card opens IcerikTamEkran
 * on that photo. The share button offers a FileProvider URI, and the delete button removes both
 * the file and the row. savePhotos seeds the folder and database before the activity is built.
 * answer drives the rationale dialog and the PermissionActivity the screen starts, so the second
 * test can grant or deny write storage after launch and check the list or the warning.
 */
package com.brarivia.catalog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarivia.catalog.database.InenlerDatabaseHelper;
import com.brimevia.permissionslib.main.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndirilenlerTest {
    /** Two saved photos, as the viewer's save leaves them: a file and its inenler row. */
    static File[] savePhotos() throws Exception {
        File dir = IcerikTamEkranTest.savedDir();
        dir.mkdirs();
        // The array order, 7.jpg then 8.jpg, is the insertion order, and the first test expects
        // adapter positions 0 and 1 and the fotografListesi extra to follow it.
        File[] files = {new File(dir, "7.jpg"), new File(dir, "8.jpg")};
        SQLiteDatabase db = new InenlerDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (File file : files) {
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            ContentValues row = new ContentValues();
            row.put(InenlerDatabaseHelper.photoPathColumn, file.getPath());
            db.insert("inenler", null, row);
        }
        // Closing the helper's database here means the activity later reads the rows through its
        // own helper.
        db.close();
        return files;
    }

    /** Answers the rationale and the system's permission request. */
    static void answer(Indirilenler activity, int result) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{result});
    }

    @Test
    public void listsSharesOpensAndDeletesTheSavedPhotos() throws Exception {
        // Granting before launch lets the list load at once, with no rationale dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File[] files = savePhotos();
        Indirilenler activity = Robolectric.buildActivity(Indirilenler.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.icerikRecycler);
        // waitFor idles the looper in 20 ms steps, 500 at most, and fails the test if two rows are
        // still not laid out.
        TestCatalogApplication.waitFor(() -> list.getChildCount() == 2);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // Position 1 holds 8.jpg, so the viewer is expected to open at page 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(IcerikTamEkran.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets every saved path, not only the tapped one.
        assertEquals(List.of(files[0].getPath(), files[1].getPath()), viewer.getStringArrayListExtra("fotografListesi"));
        // the viewer opens on the tapped photo, without share and save
        // Android hands the viewer a parceled copy of the intent, not Indirilenler's own list
        Parcel parcel = Parcel.obtain();
        viewer.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The activity is built from the unparceled copy, so page 1 and the hidden save button
        // must come from intent extras alone.
        IcerikTamEkran opened = Robolectric.buildActivity(IcerikTamEkran.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        assertEquals(1, ((ViewPager) opened.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.INVISIBLE, opened.findViewById(R.id.kaydet).getVisibility());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.paylas).performClick();
        // The share intent is wrapped in a chooser, so the real send intent is read from its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The URI joins the provider authority, the downloads path name and 8.jpg's path below
        // that root.
        assertEquals(Uri.parse("content://com.stop_n_shop.weekly.flyers.fileprovider/downloads/com.brarivia.catalog/8.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Deleting position 0 (7.jpg) must drop the file, its row and the adapter item before any
        // relayout, leaving only 8.jpg.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sil).performClick();
        assertFalse(files[0].exists());
        assertEquals(List.of(files[1].getPath()), TestCatalogApplication.rows(new InenlerDatabaseHelper(activity).getReadableDatabase(), "SELECT FotografPath FROM inenler"));
        assertEquals(1, list.getAdapter().getItemCount());
        // after a delete the viewer gets the remaining photos
        TestCatalogApplication.waitFor(() -> list.getChildCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card).performClick();
        assertEquals(List.of(files[1].getPath()), shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("fotografListesi"));
    }

    @Test
    public void listsAfterThePermissionIsGrantedAndWarnsWhenDenied() throws Exception {
        savePhotos();
        Indirilenler granted = Robolectric.buildActivity(Indirilenler.class).setup().get();
        // Without the permission no adapter is set, so getAdapter gives null until the request is
        // answered.
        assertNull(((RecyclerView) granted.findViewById(R.id.icerikRecycler)).getAdapter());
        // The grant goes on the application before answer, so the check after the permission
        // result sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(granted, PackageManager.PERMISSION_GRANTED);
        assertEquals(2, ((RecyclerView) granted.findViewById(R.id.icerikRecycler)).getAdapter().getItemCount());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Indirilenler denied = Robolectric.buildActivity(Indirilenler.class).setup().get();
        // After a denial the adapter stays unset and a warning dialog is shown instead.
        answer(denied, PackageManager.PERMISSION_DENIED);
        assertNull(((RecyclerView) denied.findViewById(R.id.icerikRecycler)).getAdapter());
        // The warning is an androidx AlertDialog, which ShadowAlertDialog does not track, so it is
        // read through ShadowDialog.
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Bu işlem için depolama izni gerekli.", ((android.widget.TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }
}
