/*
 * Static helpers shared by the app's screens. They cover a connectivity check that also tells the
 * user when offline, lenient int parsing, a blocking alert dialog, and date comparison in the
 * dd.MM.yyyy HH:mm:ss format. They also store strings in the private SharedPreferences file named
 * share and read them back with per-key defaults.
 */
package com.brarivia.catalog;

import android.content.Context;
import android.content.DialogInterface;
import android.Manifest;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;

public final class AppPrefs {
    /**
     * Returns true only when an active network exists and reports connected; otherwise it shows a
     * long toast as a side effect, so callers need not show their own message.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            Toast.makeText(context, "İnternet Bağlantısı Yok", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Yields 0 for null, empty, non-numeric or out-of-range input such as 2147483648, so a
     * returned 0 can't tell a real zero from a failure.
     */
    public static int parseIntOrZero(String s) {
        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
        }
        return i;
    }

    /**
     * The back key and outside touches can't close it; the single button's listener is empty, and
     * the dialog closes through the button's default dismissal.
     */
    public static void showAlert(Context context, String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Tamam", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });
        alertDialog.show();
    }

    /**
     * The sign follows Date.compareTo, negative when the first date is earlier; any parse failure,
     * including a null argument, prints the trace and returns 0, the same result as equal dates.
     */
    public static int compareDates(String firstDate, String secondDate) {
        int res = 0;
        try  {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            res = sdf.parse(firstDate).compareTo(sdf.parse(secondDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String getPreference(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        String s;
        // The creation date falls back to a fixed placeholder date, everything else to "0"
        if (key.equals("OlusturmaTarihi")) {
            s = preferences.getString(key, "02.07.1000 00:11:37");
        } else {
            s = preferences.getString(key, "0");
        }
        return s;
    }

    /**
     * apply() writes to disk asynchronously, but getPreference sees the new value immediately.
     */
    public static void savePreference(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
