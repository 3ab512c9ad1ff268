/*
 * Click handler that, when a network is connected, opens this package's store listing and saves 1
 * under PrefKeys.puanVerildi, then dismisses the dialog.
 */
package com.brarivia.catalog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class RatePromptPositiveListener implements View.OnClickListener {
	final AlertDialog dialog;
	final Context context;

	public RatePromptPositiveListener(Context context, AlertDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// When offline, isNetworkAvailable shows its toast and nothing is saved, but the dialog is
		// still dismissed.
		if (AppPrefs.isNetworkAvailable(context)) {
			String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			context.startActivity(i);
			AppPrefs.savePreference(context, String.valueOf(PrefKeys.puanVerildi), "1");
		}
		dialog.dismiss();
	}
}
