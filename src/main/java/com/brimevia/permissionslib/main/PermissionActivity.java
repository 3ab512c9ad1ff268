/*
 * Runs the system permission dialog for the request in the static pending field, which
 * PermissionRequest sets just before starting this activity; the answer clears pending, closes the
 * activity and then calls onGranted or onDenied on that request's callback.
 */
package com.brimevia.permissionslib.main;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/**
 * Asks the system for the pending request's permissions and reports the answer to its callback.
 */
public final class PermissionActivity extends Activity {
    static PermissionRequest pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, pending.permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequest request = pending;
        pending = null;
        finish();
        // An empty result array, as after an interrupted request, counts as denied; otherwise one
        // non-granted entry is enough to make granted false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            request.callback.onGranted();
        } else {
            request.callback.onDenied();
        }
    }
}
