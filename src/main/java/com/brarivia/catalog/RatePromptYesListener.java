/*
 * Another dialog button listener with an empty body; a click runs no code of its own.
 */
package com.brarivia.catalog;

import android.content.DialogInterface;

public final class RatePromptYesListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int id) {}
}
