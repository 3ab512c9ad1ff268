/*
 * Lists the gallery photos stored in SQLite for one item id in a two-column grid. Tapping a photo
 * opens a full-screen viewer, sometimes after an interstitial ad. Two counters kept in preferences
 * decide whether the ad is shown. The photo URLs, their ids, the title and the tapped index travel
 * to the viewer as intent extras, and the ad listener reopens the viewer once the ad closes.
 */
package com.brarivia.catalog;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.brarivia.catalog.database.GaleriDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.OkHttpClient;

public class IcerikAyrintilar extends AppCompatActivity {
    /**
     * Starts as "0" and is used as the query argument if no extras arrive.
     */
    private String aktuelId = "0";
    private String title = "";
    /**
     * photoIds and photoPaths are parallel lists filled in query order, so index i in both refers
     * to the same row and matches the grid position.
     */
    private ArrayList<String> photoIds = new ArrayList();
    private ArrayList<String> photoPaths = new ArrayList();
    RecyclerView recyclerView;
    InterstitialAd interstitialAd;
    boolean adShown = false;
    /**
     * Set on each tap before any ad is shown, because openFullScreen also runs later from
     * onAdClosed and reads it then.
     */
    int selectedPosition = 0;
    public ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private OkHttpClient httpClient = new OkHttpClient();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.icerik_ayrintilar);
        MobileAds.initialize(this, this.getResources().getString(R.string.admobID_kullanici));
        AdView mAdView = this.findViewById(R.id.adView);
        AdRequest adRequest = (new AdRequest.Builder()).build();
        mAdView.loadAd(adRequest);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(this.getResources().getString(R.string.gecis_kullanici));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest1);
        // After an ad is dismissed, the next ad is requested right away and the viewer opens for
        // the photo tapped before the ad.
        this.interstitialAd.setAdListener(new AdListener() {
            public final void onAdLoaded() {
                Log.d("mInterstitialAd", "onAdLoaded");
            }

            public final void onAdFailedToLoad(int errorCode) {
                Log.d("mInterstitialAd", "onAdFailedToLoad");
            }

            public final void onAdOpened() {
                Log.d("mInterstitialAd", "onAdOpened");
            }

            public final void onAdLeftApplication() {
                Log.d("mInterstitialAd", "onAdLeftApplication");
            }

            public final void onAdClosed() {
                Log.d("mInterstitialAd", "onAdClosed");
                AdRequest adRequest = new AdRequest.Builder().build();
                IcerikAyrintilar.this.interstitialAd.loadAd(adRequest);
                IcerikAyrintilar.this.openFullScreen();
            }
        });
        this.recyclerView = this.findViewById(R.id.icerikRecycler);
        if (this.getIntent().getExtras() != null) {
            this.aktuelId = this.getIntent().getExtras().getString("AktuelId");
            this.title = this.getIntent().getExtras().getString("Baslik");
            TextView tvBaslik = this.findViewById(R.id.tvIcerikBaslik);
            if (this.title != null) {
                tvBaslik.setText(this.title);
            }
        }

        GaleriDatabaseHelper mgaleriDatabase = new GaleriDatabaseHelper(this);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        // The id is bound as a parameter, and rows come back ordered by ID ascending, which fixes
        // the grid order and the positions sent to the viewer.
        String searchQuery = "SELECT * FROM galeri where  AktuelId =? order by ID asc ";
        SQLiteDatabase database = mgaleriDatabase.getReadableDatabase();
        Cursor cursor = database.rawQuery(searchQuery, new String[]{String.valueOf(this.aktuelId)});
        // An empty result leaves the list empty, so the grid shows nothing and the loop below does
        // not run.
        if (cursor != null && cursor.getCount() > 0) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                HashMap<String, String> map = new HashMap<>();
                // Columns are read by position 0, 1 and 2, so this depends on the table's column
                // order, and a null cell becomes "-1".
                if (!cursor.isNull(0)) {
                    map.put(GaleriDatabaseHelper.idColumn, cursor.getString(0));
                } else {
                    map.put(GaleriDatabaseHelper.idColumn, "-1");
                }

                if (!cursor.isNull(1)) {
                    map.put(GaleriDatabaseHelper.aktuelIdColumn, cursor.getString(1));
                } else {
                    map.put(GaleriDatabaseHelper.aktuelIdColumn, "-1");
                }

                if (!cursor.isNull(2)) {
                    // A stored path "a/b.jpg" becomes ApiConfig.baseUrl + "a/b.jpg"; a null path
                    // stays "-1" with no prefix.
                    map.put(GaleriDatabaseHelper.photoPathColumn, ApiConfig.baseUrl + cursor.getString(2));
                } else {
                    map.put(GaleriDatabaseHelper.photoPathColumn, "-1");
                }

                list.add(map);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // The database and helper are closed once the rows are copied, so the adapter works only
        // on the in-memory maps.
        database.close();
        this.items = list;
        mgaleriDatabase.close();

        // These lookups use literal keys, so the lists get null entries unless "FotografPath" and
        // "ID" equal the column constants used to fill the maps.
        for (int i = 0; i < this.items.size(); i++) {
            this.photoPaths.add(this.items.get(i).get("FotografPath"));
            this.photoIds.add(this.items.get(i).get("ID"));
        }

        IcerikAyrintilar.ContentAdapter mAdapter = new IcerikAyrintilar.ContentAdapter(this, this.items);
        mAdapter.notifyDataSetChanged();
        this.recyclerView.setAdapter(mAdapter);
        this.recyclerView.setHasFixedSize(true);
        // The grid has two columns, so position 3 sits in the second row, right column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        this.recyclerView.setLayoutManager(layoutManager);
        View lytGeri = this.findViewById(R.id.geri);
        lytGeri.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                IcerikAyrintilar.this.finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        this.overridePendingTransition(R.anim.saga_gidis1, R.anim.saga_gidis2);
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.sola_gidis1, R.anim.sola_gidis2);
    }

    /**
     * The adapter holds the same list as the activity rather than a copy.
     */
    public final class ContentAdapter extends RecyclerView.Adapter {
        private Context context;
        private ArrayList<HashMap<String, String>> items;

        public ContentAdapter(Context context, ArrayList<HashMap<String, String>> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final ContentAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(IcerikAyrintilar.this).inflate(R.layout.icerik_ayrintilar_liste_satiri, parent, false);
            return new ContentAdapter.ImageViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            ContentAdapter.ImageViewHolder holder = (ContentAdapter.ImageViewHolder) viewHolder;
            // Holders are marked non-recyclable, so rows that scroll off are not rebound to other
            // positions with a stale image or click listener.
            holder.setIsRecyclable(false);
            // DiskCacheStrategy.ALL caches both the downloaded and the resized image, and the star
            // placeholder shows until the load ends.
            Glide.with(IcerikAyrintilar.this).load(items.get(position).get("FotografPath"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_star)
                    .into(holder.image);
            // The listener captures the position at bind time, which stays valid because the
            // holder is never recycled.
            holder.image.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    IcerikAyrintilar.this.selectedPosition = position;
                    // Both preferences must hold integer strings, or parseInt throws
                    // NumberFormatException on the tap.
                    int reklamGosterimi = Integer.parseInt(AppPrefs.getPreference(IcerikAyrintilar.this, "reklamGosterimi"));
                    int toplamGosterimSayisi = Integer.parseInt(AppPrefs.getPreference(IcerikAyrintilar.this, "reklamGosterimiToplam"));
                    Log.d("reklamGosterimi", String.valueOf(reklamGosterimi));
                    Log.d("toplamGosterimSayisi", String.valueOf(toplamGosterimSayisi));
                    // Example: from counter 0, taps one to five open the viewer and raise the
                    // counter to 5, and the sixth tap shows the ad if one is loaded. After seven
                    // ads in total, taps always open the viewer directly.
                    if (toplamGosterimSayisi >= 7) {
                        IcerikAyrintilar.this.openFullScreen();
                    } else if (reklamGosterimi >= 5) {
                        if (IcerikAyrintilar.this.interstitialAd.isLoaded()) {
                            AppPrefs.savePreference(IcerikAyrintilar.this, "reklamGosterimi", "0");
                            ++toplamGosterimSayisi;
                            AppPrefs.savePreference(IcerikAyrintilar.this, "reklamGosterimiToplam", String.valueOf(toplamGosterimSayisi));
                            // The viewer is not opened here; onAdClosed opens it after the ad is
                            // dismissed.
                            IcerikAyrintilar.this.interstitialAd.show();
                        } else {
                            // With no ad loaded, the counter stays at 5, so the next tap tries the
                            // ad again.
                            IcerikAyrintilar.this.openFullScreen();
                        }
                    } else {
                        ++reklamGosterimi;
                        AppPrefs.savePreference(IcerikAyrintilar.this, "reklamGosterimi", String.valueOf(reklamGosterimi));
                        IcerikAyrintilar.this.openFullScreen();
                    }
                }
            });
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        public final class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public ImageViewHolder(View itemView) {
                super(itemView);
                this.image = itemView.findViewById(R.id.image);
            }
        }
    }

    /**
     * Sends the title, the tapped position and both parallel lists to IcerikTamEkran; the position
     * indexes into those lists.
     */
    public final void openFullScreen() {
        Intent local = new Intent();
        local.putExtra("Baslik", this.title);
        local.putExtra("position", this.selectedPosition);
        local.putStringArrayListExtra("fotografListesi", this.photoPaths);
        local.putStringArrayListExtra("ID", this.photoIds);
        local.setClass(this.getApplicationContext(), IcerikTamEkran.class);
        this.startActivity(local);
    }
}
