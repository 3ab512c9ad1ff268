/*
 * Runs the catalog's home screen. onCreate loads a banner ad, requests a Firebase push token that
 * PushTokenListener later writes into pushToken, counts launches for a rating prompt, and starts
 * MarketLoader. MarketLoader downloads the catalog JSON on a worker thread. When the server's
 * creation date is newer than the stored one, it empties the market, aktuel and galeri tables and
 * refills them from the nested categories, aktuels and photos. Its onPostExecute then builds a
 * one-tab pager, and the offline path calls it directly. The side menu is a left-aligned dialog
 * rebuilt on each click and kept in sideMenu so its listeners can dismiss it.
 */
package com.brarivia.catalog.AnaSayfa;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brarivia.catalog.ApiConfig;
import com.brarivia.catalog.AppPrefs;
import com.brarivia.catalog.PrefKeys;
import com.brarivia.catalog.R;
import com.brarivia.catalog.RatePromptNegativeListener;
import com.brarivia.catalog.RatePromptNoListener;
import com.brarivia.catalog.RatePromptPositiveListener;
import com.brarivia.catalog.RatePromptYesListener;
import com.brarivia.catalog.database.AktuelDatabaseHelper;
import com.brarivia.catalog.database.GaleriDatabaseHelper;
import com.brarivia.catalog.database.MarketDatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home page is with side menu view.
 * Also the home page tab.
 */
public class AnaSayfa extends AppCompatActivity {


    ArrayList<HashMap<String, String>> items = new ArrayList<>();
    // side menu
    Dialog sideMenu;
    // Firebase notification token
    String pushToken = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load design widgets
        setContentView(R.layout.activity_main);
        // AdMob initialize
        MobileAds.initialize(this, getResources().getString(R.string.admobID_kullanici));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The instance-ID request completes asynchronously, so pushToken keeps its empty default
        // until PushTokenListener receives a successful result.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new PushTokenListener(this));

        //Puan verme bölümü
        String puan;
        //Puan verme kriteri
        if( AppPrefs.getPreference( this, String.valueOf( PrefKeys.puanVerildi) ).equals( "0" ) ) {
            // The count is the stored puanVer value plus one. For example, a stored "3" gives 4,
            // which is saved back without a prompt. A stored "10" gives 11, which exceeds 10, so
            // the dialog appears and this method does not save the count.
            int puanVer = AppPrefs.parseIntOrZero( AppPrefs.getPreference( this, String.valueOf( PrefKeys.puanVer ) ) ) + 1;

            if( puanVer > 10 ) {

                AlertDialog.Builder builder = new AlertDialog.Builder( this );
                builder.setTitle( getResources().getString( R.string.puan_ver_basligi ) );
                builder.setIcon( R.drawable.ic_star );
                builder.setMessage( getResources().getString( R.string.puan_ver_mesaji ) );
                builder.setPositiveButton( getResources().getString( R.string.evet ), new RatePromptYesListener() );
                builder.setNegativeButton( getResources().getString( R.string.hayir ), new RatePromptNoListener() );
                AlertDialog alert11 = builder.create();
                alert11.show();
                // The back key and outside taps cannot close the prompt; only its two buttons can.
                alert11.setCancelable( false );
                // show() must run before getButton because AlertDialog creates its buttons only
                // when shown. Replacing their click listeners afterwards also drops the automatic
                // dismiss, so the dialog stays up until RatePromptPositiveListener or
                // RatePromptNegativeListener, which receive it, act.
                alert11.getButton( DialogInterface.BUTTON_POSITIVE )
                        .setOnClickListener( new RatePromptPositiveListener( this, alert11 ) );
                alert11.getButton( DialogInterface.BUTTON_NEGATIVE )
                        .setOnClickListener( new RatePromptNegativeListener( this, alert11 ) );
            } else {
                AppPrefs.savePreference( this, String.valueOf( PrefKeys.puanVer ), String.valueOf( puanVer ) );
            }

            // puan only feeds the debug log below: either the new count or a marker when the
            // rating flag is not "0".
            puan = String.valueOf( puanVer );
        } else {
            puan = "puanverildi";
        }
        Log.d( "puan",  puan);

        //Reklam gösterim sayısı
        AppPrefs.savePreference( this, "reklamGosterimiToplam", "0" );
        // Load all markets with their latest updates from web service.
        if (AppPrefs.isNetworkAvailable(this)) {
            // execute() runs onPreExecute on the main thread, doInBackground on a worker, and then
            // onPostExecute back on the main thread. The inner task holds this activity for the
            // whole download.
            MarketLoader task = new MarketLoader();
            task.execute();
        } else {
            // Without a connection nothing is downloaded; the pager and tabs still show the
            // stored rows.
            new MarketLoader().onPostExecute(null);
        }

        // Side menu event listener
        findViewById(R.id.solMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A new Dialog is built on every click and replaces the previous one in sideMenu.
                // DownloadsClickListener and SideMenuDismissListener dismiss it through that
                // field.
                sideMenu = new Dialog(AnaSayfa.this, android.R.style.Theme_DeviceDefault_Light_Panel);
                sideMenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
                sideMenu.setContentView(R.layout.sol_menu);

                Window window = sideMenu.getWindow();
                // The width is 70% of the activity's decor view, truncated to int, and the height
                // is its full height. A 1080-pixel-wide window gives a 756-pixel-wide menu.
                window.setLayout((int) (getWindow().peekDecorView().getWidth() * 0.7), getWindow().peekDecorView().getHeight());
                WindowManager.LayoutParams wlp = sideMenu.getWindow().getAttributes();
                // Top-left gravity with zero offsets pins the panel to the left edge, matching the
                // window animation style set below.
                wlp.gravity = Gravity.LEFT | Gravity.TOP;
                wlp.x = 0;
                wlp.y = 0;

                // The back key and taps outside the panel both close it.
                sideMenu.setCancelable(true);
                sideMenu.setCanceledOnTouchOutside(true);
                sideMenu.getWindow().getAttributes().windowAnimations = R.style.dialog_soldan__gir_sagdan_cik_animation;
                // Each entry gets the activity. Only the downloads and notifications listeners
                // close the menu themselves; the others leave it open behind whatever they start.
                sideMenu.findViewById(R.id.indirilenler).setOnClickListener(new DownloadsClickListener(AnaSayfa.this));
                sideMenu.findViewById(R.id.bildirimler).setOnClickListener(new SideMenuDismissListener(AnaSayfa.this));
                sideMenu.findViewById(R.id.tavsiyeEt).setOnClickListener(new ShareClickListener(AnaSayfa.this));
                sideMenu.findViewById(R.id.puanVer).setOnClickListener(new RateClickListener(AnaSayfa.this));
                sideMenu.findViewById(R.id.bizeYazin).setOnClickListener(new FeedbackClickListener(AnaSayfa.this));
                sideMenu.findViewById(R.id.gizlilik).setOnClickListener(new PrivacyClickListener(AnaSayfa.this));
                sideMenu.findViewById(R.id.hakkkimizda).setOnClickListener(new AboutClickListener(AnaSayfa.this));
                sideMenu.show();
            }
        });
    }

    /**
     * Adapter to have tabs.
     */
    final class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * These are parallel lists: titles.get(i) labels fragments.get(i). Both must reach the
         * same length before the adapter is set, or getPageTitle throws for the missing index.
         */
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Loading all stores.
     */
    final class MarketLoader extends AsyncTask<String, String, String> {

        /**
         * Stays null when onPostExecute is called directly in the offline path, because
         * onPreExecute never ran there; onPostExecute checks for this.
         */
        ProgressDialog progressDialog;
        /**
         * categories, aktuels and galleries hold the array currently being walked. aktuels and
         * galleries are overwritten for each parent object.
         */
        JSONArray categories = null;
        JSONArray aktuels = null;
        JSONArray galleries = null;
        JSONObject responseObject = null;
        JSONObject headerObject = null;

        @Override
        protected final void onPreExecute() {
            items.clear();
            progressDialog = new ProgressDialog(AnaSayfa.this);
            progressDialog.setTitle(getResources().getString(R.string.market_listesi));
            progressDialog.setMessage(getResources().getString(R.string.lutfen_bekleyin));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            // Not cancelable, so the spinner stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected final String doInBackground(String... arg0) {

            // Any JSONException below happens before categories is assigned. That leaves
            // categories null, and no table is touched.
            String tarih = "";

            String response = null;
            try {
                // Client with extra cipher suites; cleartext is allowed too.
                OkHttpClient client;
                String url = ApiConfig.catalogUrl;

                // The cipher list is OkHttp's MODERN_TLS set plus two ECDHE-ECDSA CBC-SHA suites,
                // applied through a spec derived from MODERN_TLS.
                List<CipherSuite> cipherSuites = new ArrayList<>();
                cipherSuites.addAll(ConnectionSpec.MODERN_TLS.cipherSuites());

                cipherSuites.add(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA);
                cipherSuites.add(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA);

                ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .cipherSuites(cipherSuites.toArray(new CipherSuite[0]))
                        .build();

                // Connects and writes give up after 10 seconds and reads after 30. CLEARTEXT in
                // the spec list lets the same client fetch a plain http URL.
                client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .connectionSpecs(Arrays.asList(spec, ConnectionSpec.CLEARTEXT))
                        .build();

                Request request = new Request.Builder()
                        .url(url)
                        .build();

                // This is a blocking call that reads the whole body into a String, which works
                // here because doInBackground runs off the main thread. Any IOException, including
                // a timeout, leaves response null and skips everything below.
                Response r = client.newCall(request).execute();
                response = r.body().string();

            } catch (IOException e) {
                e.printStackTrace();
            }

            if (response != null) {
                try {
                    // Read the creation date and the categories from the response.
                    JSONObject jsonObj = new JSONObject(response);
                    tarih = jsonObj.getString("OlusturmaTarihi");
                    // Every "- " pair is removed. The same processed value is saved below, so the
                    // stored date and the next download's date reach compareDates in the same
                    // form.
                    tarih = tarih.replace("- ", "");
                    categories = jsonObj.getJSONArray("Kategoriler");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The tables are only rebuilt when the categories were read and the stored date is
                // older than the server's (compareDates returns -1); otherwise the cached data stays.
                if (categories != null && AppPrefs.compareDates(AppPrefs.getPreference(AnaSayfa.this, "OlusturmaTarihi"), tarih) == -1) {
                    // All three tables are emptied before any insert, so rows from the previous
                    // catalog never mix with the new ones.
                    AnaSayfa cur = AnaSayfa.this;
                    // clear market table
                    MarketDatabaseHelper dbhelper = new MarketDatabaseHelper(cur);
                    SQLiteDatabase db = dbhelper.getWritableDatabase();
                    // A null where clause deletes every row.
                    db.delete("market", null, null);
                    db.close();
                    dbhelper.close();

                    // clear aktuel table
                    AktuelDatabaseHelper dbhelper1 = new AktuelDatabaseHelper(cur);
                    SQLiteDatabase db1 = dbhelper1.getWritableDatabase();
                    db1.delete("aktuel", null, null);
                    db1.close();
                    dbhelper1.close();

                    // clear galeri table
                    GaleriDatabaseHelper dbhelper2 = new GaleriDatabaseHelper(cur);
                    SQLiteDatabase db2 = dbhelper2.getWritableDatabase();
                    db2.delete("galeri", null, null);
                    db2.close();
                    dbhelper2.close();

                    // store the new creation date
                    AppPrefs.savePreference(AnaSayfa.this, "OlusturmaTarihi", tarih);

                    // The new date is already saved before this loop, so rows inserted before a
                    // failing category stay under that date. Later categories are still processed.
                    for (int j = 0; j < categories.length(); j++) {
                        // insert the categories into the market table;
                        // a parse error skips the rest of this category
                        try {
                            JSONObject catObj = categories.getJSONObject(j);
                            // Every row, whether category, aktuel or photo, opens its own helper
                            // and writable database and closes both right after its insert.
                            MarketDatabaseHelper dbhelper3 = new MarketDatabaseHelper(AnaSayfa.this);
                            String kategoriId = catObj.getString("KategoriId");
                            String kategoriAd = catObj.getString("KategoriAd");
                            String marketLogo = catObj.getString("MarketLogo");

                            SQLiteDatabase db3 = dbhelper3.getWritableDatabase();
                            ContentValues row = new ContentValues();
                            row.put(MarketDatabaseHelper.categoryIdColumn, kategoriId);
                            row.put(MarketDatabaseHelper.categoryNameColumn, kategoriAd);
                            row.put(MarketDatabaseHelper.marketLogoColumn, marketLogo);
                            // Every rebuilt market row starts with the favorite flag "hayir".
                            // Because the table was emptied above, favorite marks stored in it are
                            // not carried over a rebuild.
                            row.put(MarketDatabaseHelper.favoriteFlagColumn, "hayir");
                            db3.insert("market", null, row);
                            db3.close();
                            dbhelper3.close();

                            // This read happens after the market row is inserted, so a missing
                            // "Aktueller" array keeps that row and skips only the rest of this
                            // category.
                            aktuels = catObj.getJSONArray("Aktueller");
                            for (int i = 0; i < aktuels.length(); i++) {
                                JSONObject aktObj = aktuels.getJSONObject(i);
                                AktuelDatabaseHelper dbhelper4 = new AktuelDatabaseHelper(AnaSayfa.this);
                                String aktuelId = aktObj.getString("AktuelId");
                                // This is the same KategoriId as the market row, which links each
                                // aktuel to its category.
                                String katId = catObj.getString("KategoriId");
                                String baslik = aktObj.getString("Baslik");
                                String kapakResmi = aktObj.getString("KapakResmi");
                                String bitisTarihi = aktObj.getString("BitisTarihi");
                                // Only an 8-character value is read as YYYYMMDD and rewritten as
                                // DD-MM-YYYY; any other length is stored as received.
                                if (bitisTarihi.length() == 8) {
                                    String yill = bitisTarihi.substring(0, 4);
                                    Log.d("yill", yill);
                                    String ay = bitisTarihi.substring(4, 6);
                                    Log.d("ay", ay);
                                    String gun = bitisTarihi.substring(6, 8);
                                    Log.d("gun", gun);
                                    bitisTarihi = gun + "-" + ay + "-" + yill;
                                }
                                String eklenmeTarihi = aktObj.getString("EklenmeTarihi");

                                SQLiteDatabase db4 = dbhelper4.getWritableDatabase();
                                ContentValues row1 = new ContentValues();
                                row1.put(AktuelDatabaseHelper.aktuelIdColumn, aktuelId);
                                row1.put(AktuelDatabaseHelper.categoryIdColumn, katId);
                                row1.put(AktuelDatabaseHelper.titleColumn, baslik);
                                row1.put(AktuelDatabaseHelper.coverImageColumn, kapakResmi);
                                row1.put(AktuelDatabaseHelper.endDateColumn, bitisTarihi);
                                row1.put(AktuelDatabaseHelper.addedDateColumn, eklenmeTarihi);
                                db4.insert("aktuel", null, row1);
                                db4.close();
                                dbhelper4.close();

                                // A missing "Galeri" array throws after this aktuel's row is
                                // inserted. That ends the whole category, including its later
                                // aktuels.
                                galleries = aktObj.getJSONArray("Galeri");
                                for (int k = 0; k < galleries.length(); k++) {
                                    JSONObject galeriObj = galleries.getJSONObject(k);
                                    GaleriDatabaseHelper dbhelper5 = new GaleriDatabaseHelper(AnaSayfa.this);
                                    // Each photo row carries its parent AktuelId, which links
                                    // galeri rows to the aktuel row.
                                    String aktuelId1 = aktObj.getString("AktuelId");

                                    String photoPath = galeriObj.getString("FotografPath");
                                    SQLiteDatabase db5 = dbhelper5.getWritableDatabase();
                                    ContentValues row2 = new ContentValues();
                                    row2.put(GaleriDatabaseHelper.aktuelIdColumn, aktuelId1);
                                    row2.put(GaleriDatabaseHelper.photoPathColumn, photoPath);
                                    db5.insert("galeri", null, row2);
                                    db5.close();
                                    dbhelper5.close();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            // The result is always null, and onPostExecute ignores its argument.
            return null;
        }

        @Override
        protected final void onPostExecute(String xml) {
            // Runs on the main thread; the pager and tabs are built even when the download or
            // parse failed, or nothing was downloaded offline, so cached rows are still shown.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // A fresh adapter gets one fragment, SonEklenenlerFragment, with its title added at
            // the same index before setAdapter. setupWithViewPager then takes the tab labels from
            // getPageTitle.
            final ViewPager pager = findViewById(R.id.pager);
            final TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
            final SonEklenenlerFragment sonEklenenlerActivityFragment = new SonEklenenlerFragment();
            final String sonEklenenler = getResources().getString(R.string.son_eklenenler);
            adapter.fragments.add(sonEklenenlerActivityFragment);
            adapter.titles.add(sonEklenenler);
            pager.setAdapter(adapter);
            final TabLayout tabs = findViewById(R.id.tabs);
            tabs.setupWithViewPager(pager);
        }

    }

    /**
     * The back key is consumed by returning true, so it never closes the activity directly. A new
     * confirmation dialog is shown on each press instead: ExitConfirmListener finishes the
     * activity, and ExitCancelListener only cancels the dialog. All other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder( this );

            builder.setTitle( getResources().getString( R.string.uyari ) );
            builder.setMessage( getResources().getString( R.string.kapatmak_istiyor_musun ) );
            // Back or an outside tap closes this dialog without finishing the activity.
            builder.setCancelable( true );
            builder.setPositiveButton( getResources().getString( R.string.evet ), new ExitConfirmListener(this) );
            builder.setNegativeButton( getResources().getString( R.string.hayir ), new ExitCancelListener(this) );
            AlertDialog alert11 = builder.create();
            alert11.show();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
