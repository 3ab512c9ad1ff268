/*
 * Shows either a remote privacy page or a bundled local about page in a WebView, chosen by the
 * "dosya" extra, and sets the matching title. A banner ad is loaded first. Slide animations play
 * when the screen starts and when it finishes.
 */
package com.brarivia.catalog;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class GizlilikHakkimizda
  extends AppCompatActivity
{
  
  @Override
  public void finish() {
    super.finish();
    // Overriding finish means every exit, including the back control below, plays the leftward
    // slide.
    this.overridePendingTransition(R.anim.sola_gidis1, R.anim.sola_gidis2);
  }
  
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.gizlilik_hakkimizda);
    MobileAds.initialize(this, this.getResources().getString(R.string.admobID_kullanici));
    ((AdView)this.findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    // With no extras at all, nothing is loaded and the title keeps its layout text.
    if (this.getIntent().getExtras() != null) {
      WebView webView = this.findViewById(R.id.webView1);
      TextView titleView = this.findViewById(R.id.tvBaslik);
      int titleRes;
      // Only the exact value "gizlilik" picks the remote page; a missing or different value loads
      // the local asset.
      if (this.getIntent().getExtras().getString("dosya") != null && this.getIntent().getExtras().getString("dosya").equals("gizlilik")) {
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript and both clients are set only for the remote page; the WebViewClient keeps
        // link taps inside this view instead of opening another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://policy.example/2019/09/vertraulichkeitsvereinbarung.html");
        titleRes = R.string.gizlilik;
      } else {
        webView.loadUrl("file:///android_asset/hakkimizda/hakkimizda.html");
        titleRes = R.string.hakkimizda;
      }
      titleView.setText(this.getResources().getString(titleRes));
    }
    this.findViewById(R.id.geri).setOnClickListener(new View.OnClickListener(){

      public final void onClick(View view) {
        GizlilikHakkimizda.this.finish();
      }
    });
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, including a return from another screen, so the entry slide can replay.
    this.overridePendingTransition(R.anim.saga_gidis1, R.anim.saga_gidis2);
  }
}
