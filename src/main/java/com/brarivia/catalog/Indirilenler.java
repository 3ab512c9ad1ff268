/*
 * Screen that shows the photos recorded in the inenler table as a two-column grid. Nothing loads
 * until the storage permission is granted; the grant callback then reads every row, keeps each
 * row's id and file path, and builds PhotoAdapter over that list. Each cell can delete its file
 * and row, share the file through a FileProvider URI, or open IcerikTamEkran with the full path
 * list. The adapter's items list is the same object as entries, while photoPaths is a separate
 * list kept index-aligned with it, so a deletion must remove from both at the same position.
 */
package com.brarivia.catalog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.brarivia.catalog.database.InenlerDatabaseHelper;
import com.brimevia.permissionslib.main.PermissionCallback;
import com.brimevia.permissionslib.main.PermissionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Indirilenler extends AppCompatActivity {
    RecyclerView recyclerView;
    PhotoAdapter adapter;
    /**
     * Replaced wholesale in onGranted; after that the adapter holds this same list object, so
     * removals made by the adapter show here too.
     */
    public ArrayList<HashMap<String, String>> entries = new ArrayList<>();
    /**
     * Paths in row order, parallel to entries; passed to the full-screen activity, where the
     * tapped index must point at the same photo.
     */
    ArrayList<String> photoPaths = new ArrayList<>();

    /**
     * Plays the exit slide animation for every way of closing, including the back view's click.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.sola_gidis1, R.anim.sola_gidis2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icerik_ayrintilar);

        // Ads load whatever the permission outcome, so the banner appears even when the grid stays
        // empty.
        MobileAds.initialize(this, getResources().getString(R.string.admobID_kullanici));
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        recyclerView = findViewById(R.id.icerikRecycler);

        TextView title = findViewById(R.id.tvIcerikBaslik);
        title.setText(getResources().getString(R.string.indirilenler));

        View geri = findViewById(R.id.geri);
        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The grid is filled only from onGranted; on denial just an alert appears, and
        // recyclerView gets no adapter.
        new PermissionRequest.Builder(Indirilenler.this).permissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .rationale(getResources().getString(R.string.indridiklerini_goruntule))
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        InenlerDatabaseHelper db = new InenlerDatabaseHelper(Indirilenler.this);
                        ArrayList<HashMap<String, String>> list = new ArrayList<>();
                        SQLiteDatabase db2 = db.getReadableDatabase();
                        // Columns are read by position, index 0 as the id and index 8 as the path,
                        // so this depends on the table's column order; a null in either becomes
                        // the string -1.
                        Cursor c = db2.rawQuery("SELECT * FROM inenler", null);
                        // With no rows or a null cursor the list stays empty, and the later size
                        // check skips creating the adapter.
                        if (c != null && c.getCount() > 0) {
                            c.moveToFirst();
                            while (!c.isAfterLast()) {
                                HashMap<String, String> map = new HashMap<>();
                                if (!c.isNull(0)) {
                                    map.put(InenlerDatabaseHelper.downloadIdColumn, c.getString(0));
                                } else {
                                    map.put(InenlerDatabaseHelper.downloadIdColumn, "-1");
                                }
                                if (!c.isNull(8)) {
                                    map.put(InenlerDatabaseHelper.photoPathColumn, c.getString(8));
                                } else {
                                    map.put(InenlerDatabaseHelper.photoPathColumn, "-1");
                                }
                                list.add(map);
                                c.moveToNext();
                            }
                        }
                        if (c != null)
                            c.close();
                        db2.close();
                        entries = list;
                        for (int i=0; i<entries.size(); i++) {
                            // Looked up by the literal key FotografPath, which must equal the
                            // value of photoPathColumn for the path to be found.
                            photoPaths.add(entries.get(i).get("FotografPath"));
                            Log.d("ssssss", entries.get(i).get("FotografPath"));
                        }

                        db.close();

                        // The adapter and layout manager are set only when at least one row
                        // exists.
                        if(entries.size() > 0) {
                            adapter = new PhotoAdapter(Indirilenler.this, entries);
                            adapter.notifyDataSetChanged();
                            recyclerView.setAdapter(adapter);
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new GridLayoutManager(Indirilenler.this, 2));
                        }
                    }

                    @Override
                    public void onDenied() {
                        AppPrefs.showAlert(Indirilenler.this, getResources().getString(R.string.uyari), getResources().getString(R.string.gerekli_izin));
                    }
                }).request.start();
    }

    public void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.saga_gidis1, R.anim.saga_gidis2);
    }


    //Grid adapter for the downloaded photos
    public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

        /**
         * The same list reference the activity passed in, not a copy.
         */
        ArrayList<HashMap<String, String>> items;
        private Context context;

        public PhotoAdapter(Context ctx, ArrayList<HashMap<String, String>> itms) {
            context = ctx;
            items = itms;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public PhotoAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(Indirilenler.this);
            View view = inflater.inflate(R.layout.indirilenler_liste_satiri, parent, false);
            return new PhotoAdapter.PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotoAdapter.PhotoViewHolder holder, final int position) {

            // Bound holders aren't recycled, so each row's views keep the listeners and the
            // position captured below for that row.
            holder.setIsRecyclable(false);

            // Glide loads the local path string, caches both source and transformed data, and
            // shows ic_star until the image arrives.
            Glide.with(Indirilenler.this)
                    .load(items.get(position).get("FotografPath"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_star)
                    .into(holder.image);

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result of the file delete isn't checked; the database row is removed
                    // whether or not a file existed.
                    File file = new File(items.get(position).get("FotografPath"));
                    if (file.exists()) {
                        file.delete();
                    }
                    InenlerDatabaseHelper db = new InenlerDatabaseHelper(Indirilenler.this);
                    // The id is parsed so the clause holds only a number: id 7 gives inen_id =7,
                    // and the -1 stored for a null id matches no row. A non-numeric id throws
                    // NumberFormatException.
                    String deleteRow = "inen_id =" + Integer.parseInt(items.get(position).get("inen_id"));
                    SQLiteDatabase database = db.getWritableDatabase();
                    database.delete("inenler", deleteRow, null);
                    database.close();
                    db.close();
                    // Removing from items also removes from entries, since they are one list;
                    // photoPaths is trimmed at the same index to stay aligned, and
                    // notifyDataSetChanged then rebinds every row with fresh positions.
                    items.remove(position);
                    photoPaths.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });

            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = new File(items.get(position).get("FotografPath"));
                    // The authority must match a FileProvider declared in the manifest, and the
                    // file must lie under its configured paths, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(Indirilenler.this, "com.stop_n_shop.weekly.flyers.fileprovider", file);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, "Paylaş"));
                }
            });

            // Position -1 (no share or save), the tapped item's index and the full path list are
            // passed on.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("Baslik", getResources().getString(R.string.indirilenler));
                    intent.putExtra("position", -1);
                    intent.putExtra("selectedPosition", position);
                    intent.putStringArrayListExtra("fotografListesi", photoPaths);
                    intent.setClass(getApplicationContext(), IcerikTamEkran.class);
                    startActivity(intent);
                }
            });
        }

        /**
         * Looks up the four child views once per inflated row, so binding doesn't search the
         * layout again.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder {

            public ImageView image;
            public ImageView shareButton;
            public ImageView deleteButton;
            public CardView cardView;

            public PhotoViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.image);
                shareButton = view.findViewById(R.id.paylas);
                deleteButton = view.findViewById(R.id.sil);
                cardView = view.findViewById(R.id.card);
            }
        }
    }
}
