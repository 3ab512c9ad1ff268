/*
 * Checks a set of runtime permissions and, when one is missing, shows a rationale dialog that
 * cannot be cancelled. Its OK button hands this request to PermissionActivity through that class's
 * static pending field and starts it. Callers fill the request through Builder and call start on
 * Builder.request; the callback then hears onGranted, either at once or after the system's answer,
 * or onDenied.
 */
package com.brimevia.permissionslib.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * A runtime permission request: granted at once when every permission is held, else the
 * rationale is shown and the system is asked through PermissionActivity.
 */
public final class PermissionRequest {
    final Context context;
    String[] permissions;
    String rationale;
    PermissionCallback callback;

    PermissionRequest(Context context) {
        this.context = context;
    }

    /**
     * Needs permissions, rationale and callback set first. The loop stops at the first permission
     * not held and shows the dialog, while the system is later asked for the whole array; an empty
     * array calls onGranted at once.
     */
    public void start() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(context)
                        .setMessage(rationale)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Set before startActivity because PermissionActivity.onCreate
                                // reads pending straight away.
                                PermissionActivity.pending = PermissionRequest.this;
                                context.startActivity(new Intent(context, PermissionActivity.class));
                            }
                        })
                        .show();
                return;
            }
        }
        callback.onGranted();
    }

    /**
     * Has no build step: each setter writes into the public request field and returns the builder
     * for chaining.
     */
    public static final class Builder {
        public final PermissionRequest request;

        public Builder(Context context) {
            request = new PermissionRequest(context);
        }

        public Builder permissions(String[] permissions) {
            request.permissions = permissions;
            return this;
        }

        public Builder rationale(String rationale) {
            request.rationale = rationale;
            return this;
        }

        public Builder callback(PermissionCallback callback) {
            request.callback = callback;
            return this;
        }
    }
}
