/*
 * Shows the rows of the local aktuel table, newest added first, as a one-column list of cards, and
 * opens a detail screen when a card is tapped. Once the view exists, onViewCreated starts
 * LoadItemsTask. The task shows a spinner dialog that cannot be cancelled, reads every row into a
 * list of string maps on a background thread and stores that list in the items field. Back on the
 * main thread it closes the dialog and, only when the list is not empty, hands the list to
 * SonEklenenlerAdapter. The adapter fills each card from those maps and passes the row's AktuelId
 * and Baslik to IcerikAyrintilar on click.
 */
package com.brarivia.catalog.AnaSayfa;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brarivia.catalog.ApiConfig;
import com.brarivia.catalog.IcerikAyrintilar;
import com.brarivia.catalog.R;
import com.brarivia.catalog.database.AktuelDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Son eklenen aktüel içerikleri yerel veritabanından okuyup listeleyen fragment.
 */
public final class SonEklenenlerFragment extends Fragment {


    /**
     * Assigned in onCreateView, which runs before onViewCreated starts the task that sets this
     * view's adapter and layout manager.
     */
    RecyclerView recyclerView;
    /**
     * One map per database row, keyed by the AktuelDatabaseHelper column names. doInBackground
     * replaces this list with a new one rather than adding to it.
     */
    public ArrayList<HashMap<String,String>> items = new ArrayList<HashMap<String,String>>();

    private OkHttpClient httpClient = new OkHttpClient();

    String tag = "FragmentSonEklenenler";
    boolean loading = false;
    /**
     * Becomes true in onPostExecute once a non-empty list has been attached.
     */
    boolean loaded = false;

    public SonEklenenlerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Emptying items on attach means a reattached fragment holds no rows from an earlier read
        // until the task runs again.
        Log.e(tag, "onAttach");
        //İlk olarak verileri silelim.
        items.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(tag, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.e(tag, "onCreateView");
        View  view = inflater.inflate(R.layout.fragment_son_eklenenler, container, false);

        recyclerView = view.findViewById(R.id.marketListesiRecycler);
        recyclerView.setHasFixedSize(true);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(tag, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(tag, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(tag, "onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(tag, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(tag, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(tag, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(tag, "onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts here and not in onCreate because onPostExecute needs recyclerView, which
        // is only set once the layout is inflated.
        Log.e(tag, "onViewCreated");

        //Verileri çekmek için nesne yaratalım.
        LoadItemsTask loadItemsTask = new LoadItemsTask();
        //Verileri çekmek için metod çalışıyor.
        loadItemsTask.execute(new String[0]);
    }

    //Verileri arka planda yerel veritabanından okuyan görev.
    final class LoadItemsTask extends AsyncTask
    {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, so it stays on screen for the
         * whole database read.
         */
        ProgressDialog progressDialog;
        JSONArray itemsArray = null;
        JSONArray bannersArray = null;
        JSONObject itemObject = null;
        JSONObject detailObject = null;

        @Override
        protected Object doInBackground(Object[] params) {

            AktuelDatabaseHelper aktuelDatabaseHelper = new AktuelDatabaseHelper(getContext());
            //İçerikleri eklenme tarihine göre yeniden eskiye okuyoruz.
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            SQLiteDatabase readableDatabase = aktuelDatabaseHelper.getReadableDatabase();
            // SELECT * returns the aktuel columns in the order AktuelDatabaseHelper.onCreate
            // declares them, so indexes 2 to 6 below are AktuelId, Baslik, KapakResmi, BitisTarihi
            // and EklenmeTarihi. EklenmeTarihi is TEXT, so the descending sort compares the values
            // as strings.
            Cursor cursor = readableDatabase.rawQuery("SELECT * FROM aktuel order by EklenmeTarihi desc ", null);
            // An empty table skips the loop and leaves list empty, which onPostExecute treats as
            // nothing to show.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    HashMap<String, String> map = new HashMap<>();
                    //Boş sütunlar "-1" olarak kaydediliyor.
                    if (!cursor.isNull(2)) {
                        map.put(AktuelDatabaseHelper.aktuelIdColumn, cursor.getString(2));
                    } else {
                        map.put(AktuelDatabaseHelper.aktuelIdColumn, "-1");
                    }
                    if (!cursor.isNull(3)) {
                        map.put(AktuelDatabaseHelper.titleColumn, cursor.getString(3));
                    } else {
                        map.put(AktuelDatabaseHelper.titleColumn, "-1");
                    }
                    if (!cursor.isNull(4)) {
                        // The stored path is appended to ApiConfig.baseUrl, so a row holding
                        // img/a.jpg yields baseUrl followed by img/a.jpg. Glide loads that string.
                        map.put(AktuelDatabaseHelper.coverImageColumn, ApiConfig.baseUrl + cursor.getString(4));
                    } else {
                        // A missing cover is stored as the bare string -1 without the base URL,
                        // and Glide receives that string.
                        map.put(AktuelDatabaseHelper.coverImageColumn, "-1");
                    }
                    if (!cursor.isNull(5)) {
                        map.put(AktuelDatabaseHelper.endDateColumn, cursor.getString(5));
                    } else {
                        map.put(AktuelDatabaseHelper.endDateColumn, "-1");
                    }
                    if (!cursor.isNull(6)) {
                        map.put(AktuelDatabaseHelper.addedDateColumn, cursor.getString(6));
                    } else {
                        map.put(AktuelDatabaseHelper.addedDateColumn, "-1");
                    }
                    list.add(map);
                    cursor.moveToNext();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // The cursor is closed before the database and the helper, so nothing is still reading
            // from the connection when it closes.
            readableDatabase.close();
            // Because the field is replaced, running the task again shows only the latest read and
            // adds no duplicates. onPostExecute runs after this on the main thread and reads the
            // new list.
            items = list;
            aktuelDatabaseHelper.close();

            return null;
        }

        //Veriler geldiğinde ne yapacağımızı yazıyoruz.
        @Override
        protected void onPostExecute(Object o) {

            //ProgressDailogu kapatıyoruz.
            if(progressDialog.isShowing())
                progressDialog.dismiss();

            //Gelen verilerle uygulamamıza güncelleyerek gösteriyoruz.
            if(items.size() > 0)
            {
                // With no rows, neither an adapter nor a layout manager is set, so the list stays
                // blank.
                loaded = true;
                // The adapter keeps a reference to this same list and does not copy it.
                SonEklenenlerAdapter marketListesiAdapter = new SonEklenenlerAdapter(getContext(), items);
                marketListesiAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(marketListesiAdapter);
                recyclerView.setHasFixedSize(true);

                // A grid with a span count of 1 places one card per row.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
            }
        }

        //Burada yazılanlar daha veriler getirilmeden çalışır.
        @Override
        protected void onPreExecute()
        {
            // Runs on the main thread before doInBackground starts.
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle(getResources().getString(R.string.son_eklenenler));
            progressDialog.setMessage(getResources().getString(R.string.lutfen_bekleyin));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    //Çekilen verileri ekrana basmak için bu sınıflar lazım.
    public final class SonEklenenlerAdapter extends RecyclerView.Adapter
    {
        private Context context;
        /**
         * The list the task built. getItemCount and every bind read from it by position.
         */
        ArrayList<HashMap<String, String>> items;

        public SonEklenenlerAdapter(Context context, ArrayList<HashMap<String, String>> inputItems)
        {
            this.context = context;
            this.items = inputItems;
        }

        @Override
        public int getItemCount()
        {
            return this.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new ItemViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.icerik_listelem_liste_satiri, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // A holder marked not recyclable is not reused for another position, so each bind sets
            // up its own card and click listener.
            itemViewHolder.setIsRecyclable(false);

            itemViewHolder.titleView.setText(items.get(position).get(AktuelDatabaseHelper.titleColumn));
            // For example, the localized end-date label, then ": ", then the BitisTarihi text, or
            // -1 when that column was null.
            itemViewHolder.endDateView.setText(getResources().getString(R.string.bitis_tarihi) + ": " + items.get(position).get(AktuelDatabaseHelper.endDateColumn));

            //Fotoğrafları glide kütüphanesiyle yükleme.
            Glide.with(getContext())
                    .load(items.get(position).get(AktuelDatabaseHelper.coverImageColumn))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_star)
                    .into(itemViewHolder.imageView);

            //İçeriğe tıklandığında ne olacağını yazıyoruz.
            itemViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //İçeriğin detaylı bilgisini göstermek için Intent ile açıyoruz.
                    Intent intent = new Intent();
                    // The row is looked up again at the position captured at bind time, so the
                    // extras belong to the card that was tapped.
                    intent.putExtra("AktuelId", items.get(position).get(AktuelDatabaseHelper.aktuelIdColumn));
                    intent.putExtra("Baslik", items.get(position).get(AktuelDatabaseHelper.titleColumn));
                    intent.setClass(getContext(), IcerikAyrintilar.class);
                    startActivity(intent);
                }
            });
        }

        //Verileri görsel olarak tutan yapı.
        public final class ItemViewHolder extends RecyclerView.ViewHolder
        {
            /**
             * Views of one icerik_listelem_liste_satiri row, found once in the constructor so that
             * binding does no lookups.
             */
            public ImageView imageView, reminderView;
            public TextView titleView, endDateView;
            public CardView cardView;
            public ItemViewHolder(View itemView)
            {
                super(itemView);
                this.imageView = itemView.findViewById(R.id.image);
                this.reminderView = itemView.findViewById(R.id.hatirlatmaEkle);
                this.titleView = itemView.findViewById(R.id.tvIcerikBaslik);
                this.endDateView = itemView.findViewById(R.id.tvBitisTarihi);
                this.cardView = itemView.findViewById(R.id.card);
            }
        }
    }
}
