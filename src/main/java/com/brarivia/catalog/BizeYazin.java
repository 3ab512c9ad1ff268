/*
 * Shows a feedback form with subject and message fields under a banner ad. On send, both fields
 * must hold at least five characters, or a warning dialog appears. When they pass, the message is
 * padded with blank lines and followed by the stored "benzersizId" preference, the device model
 * and the SDK level. The result is handed to an email chooser, and the back control closes the
 * screen.
 */
package com.brarivia.catalog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class BizeYazin
  extends AppCompatActivity
{

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.bize_yazin);
    MobileAds.initialize(this, this.getResources().getString(R.string.admobID_kullanici));
    ((AdView)this.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    final EditText subjectInput = this.findViewById(R.id.etKonu);
    final EditText messageInput = this.findViewById(R.id.etMesaj);
    this.findViewById(R.id.tvGonder).setOnClickListener(new View.OnClickListener(){

      public final void onClick(View view) {
        // The subject decides first: "Help" has only 4 characters, so it skips to the alert at the
        // bottom, while "Hello" (5) goes on to check the message.
        if (!subjectInput.getText().toString().isEmpty() && subjectInput.getText().toString().length() >= 5) {
          // A short message warns and returns before any intent is built, so nothing is sent.
          if (messageInput.getText().toString().isEmpty() || messageInput.getText().toString().length() < 5) {
            AppPrefs.showAlert(BizeYazin.this, getResources().getString(R.string.uyari), getResources().getString(R.string.mesaj_cok_kisa));
            return;
          }
          // The body is the message, five newlines, the stored id, then a newline with a space and
          // the model, then a space and the SDK int, e.g. "Hi there\n\n\n\n\n<id>\n <model> 30".
          StringBuilder body = new StringBuilder().append(messageInput.getText().toString()).append("\n").append("\n").append("\n").append("\n").append("\n").append(AppPrefs.getPreference(BizeYazin.this, "benzersizId")).append("\n " + Build.MODEL).append(" " + Build.VERSION.SDK_INT);
          Intent intent = new Intent(Intent.ACTION_SEND);
          intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
          intent.putExtra(Intent.EXTRA_SUBJECT, subjectInput.getText().toString());
          intent.putExtra(Intent.EXTRA_TEXT, body.toString());
          // The "message/rfc822" type limits the chooser to apps that handle email messages.
          intent.setType("message/rfc822");
          startActivity(Intent.createChooser(intent, getResources().getString(R.string.gonderme_yolu)));
          return;
        }
        AppPrefs.showAlert(BizeYazin.this, getResources().getString(R.string.uyari), getResources().getString(R.string.konu_basligi_kisa));
      }
    });
    this.findViewById(R.id.geri).setOnClickListener(new View.OnClickListener(){

      public final void onClick(View view) {
        BizeYazin.this.finish();
      }
    });
  }
}
