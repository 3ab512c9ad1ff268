/*
 * Shows the entries of one category from the local "aktuel" table as a single-column list.
 * onCreate reads the category id and name from the intent extras, queries the rows whose
 * KategoriID matches, and copies five columns of each row into a string map. That list is handed
 * to ContentAdapter, which binds a title, an end date and a cover image for each row. Tapping a
 * card opens IcerikAyrintilar with that row's AktuelId and Baslik. finish and onStart set the
 * slide animations used when leaving and entering the screen.
 */
package com.brarivia.catalog;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.brarivia.catalog.database.AktuelDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.OkHttpClient;

public class IcerikListeleme extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Replaced in onCreate by the freshly queried list, and the adapter gets the same list, so the
     * click handler and the adapter read identical rows by position.
     */
    public ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    private OkHttpClient httpClient = new OkHttpClient();

    // Veri alma değişkenleri
    private String categoryId = "0";
    private String categoryName = "";

    private String textField1 = "";
    private String textField2 = "";
    private String textField3 = "";

    /**
     * Set only from a card tap, just before it is used to pick the row whose extras are sent.
     */
    int selectedIndex = 0;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.sola_gidis1, R.anim.sola_gidis2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icerik_listeleme);


        // initialize the Mobile Ads SDk
        MobileAds.initialize(this, getResources().getString(R.string.admobID_kullanici));


        //Adview göster
        AdView adView = findViewById(R.id.adView);
        AdRequest adReq = new AdRequest.Builder().build();
        adView.loadAd(adReq);


        // bileşenler tanımlama
        recyclerView = findViewById(R.id.icerikRecycler);


        //categoryId değerini alma
        if (getIntent().getExtras() != null) {
            // If the extras exist but hold no KategoriID, categoryId becomes null, and
            // String.valueOf below turns it into the text "null", which is then bound as the query
            // argument.
            categoryId = getIntent().getExtras().getString("KategoriID");
            categoryName = getIntent().getExtras().getString("KategoriAd");
            if (categoryName!=null) {
                TextView title = findViewById(R.id.tvIcerikBaslik);
                title.setText(categoryName);
            }
        }



        AktuelDatabaseHelper helper = new AktuelDatabaseHelper(this);
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        String query = "SELECT * FROM aktuel where  KategoriID =? ";
        SQLiteDatabase db = helper.getReadableDatabase();
        // The id is passed as a bound argument rather than joined into the SQL, so its value
        // cannot change the statement.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(categoryId)});
        // Columns are read by position (2 to 6), so this depends on the table's column order; an
        // empty result skips the loop and leaves an empty list.
        if(cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                HashMap<String, String> map = new HashMap<String, String>();
                // A NULL column is stored as the text "-1", so every map holds all five keys and
                // the adapter never reads a missing one.
                if(!cursor.isNull(2))
                {
                    map.put(AktuelDatabaseHelper.aktuelIdColumn, cursor.getString(2));
                } else {
                    map.put(AktuelDatabaseHelper.aktuelIdColumn, "-1");
                }

                if(!cursor.isNull(3))
                {
                    map.put(AktuelDatabaseHelper.titleColumn, cursor.getString(3));
                } else {
                    map.put(AktuelDatabaseHelper.titleColumn, "-1");
                }

                if(!cursor.isNull(4))
                {
                    // Stored paths are relative, so the base URL is prepended; for example a
                    // stored "img/a.jpg" becomes ApiConfig.baseUrl + "img/a.jpg" for Glide to
                    // load.
                    map.put(AktuelDatabaseHelper.coverImageColumn, ApiConfig.baseUrl + cursor.getString(4));
                } else {
                    map.put(AktuelDatabaseHelper.coverImageColumn, "-1");
                }
                if(!cursor.isNull(5))
                {
                    map.put(AktuelDatabaseHelper.endDateColumn, cursor.getString(5));
                } else {
                    map.put(AktuelDatabaseHelper.endDateColumn, "-1");
                }
                if(!cursor.isNull(6))
                {
                    map.put(AktuelDatabaseHelper.addedDateColumn, cursor.getString(6));
                } else {
                    map.put(AktuelDatabaseHelper.addedDateColumn, "-1");
                }

                arrayList.add(map);

                cursor.moveToNext();
            }
        }
        if(cursor != null)
        {
            cursor.close();
        }
        // Closing here is fine because every value has already been copied out of the cursor into
        // the maps.
        db.close();
        items = arrayList;
        helper.close();

        ContentAdapter adapter = new ContentAdapter(IcerikListeleme.this, items);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 lays the grid out as one column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        findViewById(R.id.geri).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, including on return from IcerikAyrintilar, so
        // the entry animation is applied then as well.
        overridePendingTransition(R.anim.saga_gidis1, R.anim.saga_gidis2);
    }



    /**
     * Binds the maps built in onCreate; its items field and the activity's items point to the same
     * list.
     */
    public final class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {

        private ArrayList<HashMap<String, String>> items;
        private Context context;

        public ContentAdapter(Context context, ArrayList<HashMap<String, String>> messages) {
            this.context = context;
            this.items = messages;
        }


        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View Item = LayoutInflater.from(IcerikListeleme.this).inflate(R.layout.icerik_listelem_liste_satiri, parent, false);
            return new ContentViewHolder(Item);
        }


        public final class ContentViewHolder extends RecyclerView.ViewHolder {
            ImageView reminderButton;
            ImageView imageView;
            TextView titleView;
            TextView dateView;
            CardView cardView;

            public ContentViewHolder(View itemView) {
                super(itemView);

                reminderButton = itemView.findViewById(R.id.hatirlatmaEkle);
                imageView = itemView.findViewById(R.id.image);
                titleView = itemView.findViewById(R.id.tvIcerikBaslik);
                dateView = itemView.findViewById(R.id.tvBitisTarihi);
                cardView = itemView.findViewById(R.id.card);
            }
        }


        @Override
        public void onBindViewHolder(ContentViewHolder holder, final int position)
        {
            // Holders are never reused, so each bind gets its own views, and the listeners set
            // below always belong to the position they were bound with.
            holder.setIsRecyclable(false);

            // These literal keys must equal the AktuelDatabaseHelper column constants used as map
            // keys in onCreate, or get returns null and the views stay blank.
            holder.titleView.setText(items.get(position).get("Baslik"));
            // The end-date label is the resource prefix followed by the stored value, so a NULL
            // date shows the prefix plus "-1".
            holder.dateView.setText(getResources().getString(R.string.bitis_tarihi)+items.get(position).get("BitisTarihi"));
            Glide.with(IcerikListeleme.this).load(items.get(position).get("KapakResmi")).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_star).into(holder.imageView);



            // get icerik
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is the value captured at bind time; because holders are not
                    // recycled it still matches the tapped card.
                    selectedIndex = position;
                    Intent intent = new Intent();
                    intent.putExtra("AktuelId", IcerikListeleme.this.items.get(selectedIndex).get("AktuelId"));
                    intent.putExtra("Baslik", IcerikListeleme.this.items.get(selectedIndex).get("Baslik"));
                    intent.setClass(getApplicationContext(), IcerikAyrintilar.class);
                    startActivity(intent);

                }
            });


            // reminderButton addded
            holder.reminderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }



}
