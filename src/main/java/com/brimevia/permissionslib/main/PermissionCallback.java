/*
 * Declares a two-method callback, one for a granted result and one for a denied result.
 */
package com.brimevia.permissionslib.main;

public interface PermissionCallback {

    void onGranted();

    void onDenied();
}
