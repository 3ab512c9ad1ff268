package com.brarivia.catalog;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.brarivia.catalog.AnaSayfa.AnaSayfa;
import com.bumptech.glide.Glide;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import catalogservice.CatalogServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' application: before any app class loads, it serves a folder of the tests' own
 * through the stubs' CatalogServer on 127.0.0.1 and points ApiConfig's settings at it.
 */
public class TestCatalogApplication extends Application {
    /**
     * The static block runs once per JVM, so every test serves from this one folder.
     */
    public static final File root;

    static {
        try {
            root = Files.createTempDirectory("catalog").toFile();
            // Port 0 lets the system pick a free port, which is known only after the server
            // starts.
            String base = "http://127.0.0.1:" + CatalogServer.start(root).getAddress().getPort() + "/";
            System.setProperty("catalog.baseUrl", base);
            System.setProperty("catalog.catalogUrl", base + "catalog.json");
        } catch (Exception e) {
            // The class then fails to load, and each later use throws NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Each test starts as a new process would: Glide and FileProvider's paths are built anew for
     * this application's folders, and the public Downloads folder lies in external storage, as on
     * a device.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Glide is a process-wide singleton and would keep the previous test's application.
        Glide.tearDown();
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        try {
            // FileProvider caches path roots statically; once cleared, they are rebuilt for this
            // application's folders. If the field is renamed, this throws.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Serves the stubs' catalogue: its JSON and images. */
    public static void serveStubCatalog() throws Exception {
        // Resolved against the working directory; if the folder is absent, list() gives null and
        // the loop throws.
        File stub = new File("stubs/catalog");
        new File(root, "images").mkdirs();
        for (String name : new File(stub, "images").list()) {
            // root outlives each test, so a file copied earlier is overwritten.
            Files.copy(new File(stub, "images/" + name).toPath(), new File(root, "images/" + name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        serve(stubJson());
    }

    public static String stubJson() throws Exception {
        return new String(Files.readAllBytes(new File("stubs/catalog/catalog.json").toPath()), "UTF-8");
    }

    public static void serve(String catalogJson) throws Exception {
        Files.write(new File(root, "catalog.json").toPath(), catalogJson.getBytes("UTF-8"));
    }

    /** The rows of a query, their columns joined with "|". */
    public static List<String> rows(SQLiteDatabase db, String sql) {
        List<String> rows = new ArrayList<>();
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) row.append(i == 0 ? "" : "|").append(c.getString(i));
            rows.add(row.toString());
        }
        c.close();
        // Closes the database too, so the caller cannot reuse it.
        db.close();
        return rows;
    }

    /** Launches the home screen and waits for its catalogue load to end. */
    public static AnaSayfa launchHome() throws InterruptedException {
        AnaSayfa activity = Robolectric.buildActivity(AnaSayfa.class).setup().get();
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.pager)).getAdapter() != null);
        return activity;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 tries with a 20 ms sleep make ten seconds; the assert below fails if the condition
        // still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
