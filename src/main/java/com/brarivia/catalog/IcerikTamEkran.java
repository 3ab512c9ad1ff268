/*
 * Shows a list of image URLs from the intent in a full-screen pager, with share and save actions
 * for the current page. When the "position" extra is -1 the screen only views images: it starts at
 * "selectedPosition" and hides both buttons. Otherwise it starts at "position" and also takes an
 * "ID" list whose entries, at the same index as the URLs, name saved files. Sharing runs
 * ShareImageTask, which fetches the image through Glide off the main thread and hands a
 * FileProvider URI to a chooser. Saving asks for storage write permission and then calls
 * downloadFile, which copies the fetched file into Downloads/<package> and records its path in the
 * inenler table.
 */
package com.brarivia.catalog;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.brarivia.catalog.database.InenlerDatabaseHelper;
import com.brarivia.catalog.helper.ImagePagerAdapter;
import com.brimevia.permissionslib.main.PermissionCallback;
import com.brimevia.permissionslib.main.PermissionRequest;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class IcerikTamEkran extends AppCompatActivity  {
    private ImagePagerAdapter imageAdapter;
    ViewPager pager;
    /**
     * Indexed by pager.getCurrentItem(), so it must hold the same list the pager adapter was
     * given; both come from the "fotografListesi" extra.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * Parallel to imageUrls: entry i is the id used to name the saved file for page i.
     */
    ArrayList<String> imageIds = new ArrayList<String>();
    //the image position
    private Integer position = 0;

    // downloads the url into directory/fileName and records the saved path in the inenler table
    private void downloadFile(String url, final String directory, final String fileName) {
        AsyncHttpClient client = new AsyncHttpClient();
        ResponseHandlerInterface handler = new FileAsyncHttpResponseHandler(IcerikTamEkran.this) {
            // Created in onStart and dismissed in onFinish, so one dialog spans the whole request.
            ProgressDialog progressDialog;

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file)
            {
                Log.d("indirme","başarılı");
                Log.d("indirme",directory+fileName);
                // log any response code:
                Log.d("statusCode", String.valueOf(statusCode));
                // copy the downloaded temp file to the target location:
                File f = new File(directory, fileName);
                try (OutputStream out = new FileOutputStream(f); FileInputStream in = new FileInputStream(file)) {
                    // The buffer is sized to the whole temporary file, so the copy is done as a
                    // single read and a single write rather than in chunks.
                    byte buf[] = new byte[(int) file.length()];
                    in.read(buf);
                    in.close();
                    out.write(buf);
                    out.flush();
                    out.close();

                    InenlerDatabaseHelper helper = new InenlerDatabaseHelper(IcerikTamEkran.this);
                    // Matches the file written above; for directory ".../Download/pkg" and
                    // fileName "57.jpg" the stored path is ".../Download/pkg/57.jpg".
                    String photoPath = directory + "/" + fileName;
                    //insert data to inenler table
                    SQLiteDatabase notesDB = helper.getWritableDatabase();
                    ContentValues v = new ContentValues();
                    v.put(InenlerDatabaseHelper.photoPathColumn, photoPath);

                    // Reached only after the copy succeeded; an IOException jumps to the catch, so
                    // no row is stored for a failed copy.
                    notesDB.insert("inenler", null, v);
                    notesDB.close();
                    helper.close();
                    Toast.makeText(IcerikTamEkran.this, getResources().getString(R.string.kaydedildi) +directory + "/" + fileName, Toast.LENGTH_LONG).show();

                } catch (IOException e) {
                    // file operation error messages:
                    e.printStackTrace();
                    Toast.makeText(IcerikTamEkran.this.getApplicationContext(), "Error!!! "+e, Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
            }

            @Override
            public void onStart() {
                //progress bar
                progressDialog = new ProgressDialog(IcerikTamEkran.this);
                progressDialog.setTitle(getResources().getString(R.string.lutfen_bekleyin));
                progressDialog.setMessage(getResources().getString(R.string.indiriliyor));
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            public void onFinish() {
                // The dialog is created in onStart(), which runs before onFinish(), so it is non-null here;
                // the confirmation toast is shown in onSuccess(), only once the photo is saved.
                progressDialog.dismiss();
            }

        };
        // The handler must be created on a thread with a Looper, since its callbacks are posted
        // back to it; otherwise this throws before any request is sent.
        // The request runs on the client's executor, so the callbacks above arrive later;
        // downloadFile returns right away.
        client.get(url, handler);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.sola_gidis1, R.anim.sola_gidis2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icerik_tam_ekran);


        // initialize the Mobile Ads SDk
        MobileAds.initialize(this, getResources().getString(R.string.admobID_kullanici));


        //Adview göster
        AdView adView = findViewById(R.id.adView);
        AdRequest adReq = new AdRequest.Builder().build();
        adView.loadAd(adReq);


        // bileşenler tanımlama
        pager = findViewById(R.id.pager);



        //categoryId değerini alma
        if (getIntent().getExtras() != null) {

            TextView title = findViewById(R.id.tvIcerikBaslik);
            ImageView share = findViewById(R.id.paylas);
            ImageView download = findViewById(R.id.kaydet);

            if (getIntent().getExtras().getString("Baslik")!=null) {
                title.setText(getIntent().getExtras().getString("Baslik"));
            }

            imageUrls = getIntent().getExtras().getStringArrayList("fotografListesi");

            // Bundle.getInt returns 0 when the key is absent, so a missing position takes the else
            // branch and opens on the first page.
            position = getIntent().getExtras().getInt("position");

            if (position==-1)
            {
                imageAdapter = new ImagePagerAdapter(IcerikTamEkran.this, getIntent().getExtras().getStringArrayList("fotografListesi"));
                pager.setAdapter(imageAdapter);
                // In view-only mode the start page comes from a separate extra, defaulting to 0.
                pager.setCurrentItem(getIntent().getIntExtra("selectedPosition", 0));

                // hide the share and download buttons
                share.setVisibility(View.INVISIBLE);
                download.setVisibility(View.INVISIBLE);
            }  else {

                Intent i = getIntent();
                // Shadows the field; its default is the field, which was just read from the same
                // extra, so both give the same page.
                int position = i.getIntExtra("position", this.position);

                imageAdapter = new ImagePagerAdapter(IcerikTamEkran.this, getIntent().getExtras().getStringArrayList("fotografListesi"));
                pager.setAdapter(imageAdapter);
                pager.setCurrentItem(position);
                // get image ids
                imageIds = getIntent().getExtras().getStringArrayList("ID");

            }

        }


        findViewById(R.id.paylas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("posizyonu", String.valueOf(pager.getCurrentItem()));
                // The URL of the page shown at tap time is fetched and shared in the background.
                new ShareImageTask(IcerikTamEkran.this).execute(imageUrls.get(pager.getCurrentItem()));
            }
        });



        findViewById(R.id.kaydet).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("posizyonu", String.valueOf(pager.getCurrentItem()));

                // Captured when tapped, before the permission result arrives.
                final String mUrl = imageUrls.get(pager.getCurrentItem());

                final IcerikTamEkran context = IcerikTamEkran.this;

                final PermissionRequest.Builder builder = new PermissionRequest.Builder(context);
                builder.permissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .rationale(getResources().getString(R.string.indirme_izni))
                .callback(new PermissionCallback() {

                    @Override
                    public void onGranted() {

                        // The download starts only if this AppPrefs check also passes after the
                        // grant; otherwise nothing happens.
                        if (AppPrefs.hasStoragePermission(context)) {
                            File file = new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS) + "/" + getApplicationContext().getPackageName() + "/");
                            if (!file.exists())
                            {
                                // Creates Downloads/<package> and any missing parent folders on
                                // the first save.
                                file.mkdirs();
                            }

                            // get image id
                            final String postId = imageIds.get(pager.getCurrentItem());

                            //check if the file already exists
                            File mFile = new File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS) + "/" + getApplicationContext().getPackageName() + "/" + postId + ".jpg" );
                            // Files are named by image id, so a page saved before (for example id
                            // "57" giving 57.jpg) is reported and not fetched again.
                            if (mFile.exists())
                            {
                                Toast.makeText(context, "Daha önce indirilmiş", Toast.LENGTH_LONG).show();
                                return;
                            }


                            final String fileName = postId + ".jpg";
                            final String directory = String.valueOf(file);

                            // Returns at once; the copy, database row and toasts happen later in
                            // the handler's callbacks.
                            downloadFile(mUrl, directory, fileName);
                        }


                    }

                    @Override
                    public void onDenied() {
                        // show why the permission is needed
                        AppPrefs.showAlert(context, getResources().getString(R.string.uyari), getResources().getString(R.string.gerekli_izin));


                    }
                }).request.start();
            }

        });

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
        overridePendingTransition(R.anim.saga_gidis1, R.anim.saga_gidis2);
    }




    /**
     * An inner class, so onPostExecute can use the activity's resources and start its chooser.
     */
    final class ShareImageTask extends AsyncTask<String, Void, File> {
        private final Context context;

        ShareImageTask(Context context) {
            this.context = context;
        }

        private File downloadImage(String... params) {
            final String url = params[0];
            try {
                //download the image file
                com.bumptech.glide.RequestBuilder<File> builder = Glide.with(context)
                        .downloadOnly()
                        .load(url);
                // submit().get() blocks until Glide has the file in its disk cache; this is
                // allowed because it runs in doInBackground, and any failure yields null.
                return builder.submit().get();
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        protected File doInBackground(String... strings) {
            return downloadImage(strings);
        }

        @Override
        protected void onPostExecute(File result)
        {
            // A null result means the fetch failed, and then nothing is shared.
            if (result != null)
            {

                Log.d("result", String.valueOf(result));

                //change the filename
                String oldName = result.getName();
                File parentDir = result.getParentFile();
                //random
                Random r = new Random();
                // nextInt(9000000) gives 0 to 8999999, so i1 is always seven digits, from 1000000
                // to 9999999; for example 4821337 gives "4821337h.jpg".
                int i1 = r.nextInt(9000000) + 1000000;
                File source = new File(parentDir, oldName);
                File target = new File(parentDir, String.valueOf(i1)+"h.jpg");
                // If the rename fails, the cached file is shared under its own name.
                if (!source.renameTo(target)) target = source;

                Log.d("result", String.valueOf(target));


                // Create any-app chooser to share image content
                Uri contentUri = FileProvider.getUriForFile(IcerikTamEkran.this,"com.stop_n_shop.weekly.flyers.fileprovider", target);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                context.startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.paylas)));

            }
        }

    }


}
