/*
 * Click handler for a dialog's view: it stores 0 under the key given by PrefKeys.puanVer in the
 * share preferences, then dismisses the dialog it was built with.
 */
package com.brarivia.catalog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class RatePromptNegativeListener implements View.OnClickListener {
	final AlertDialog dialog;
	final Context context;

	public RatePromptNegativeListener(Context context, AlertDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppPrefs.savePreference(context, String.valueOf(PrefKeys.puanVer), "0");
		dialog.dismiss();
	}
}
