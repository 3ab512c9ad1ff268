// Stand-in for Firebase Cloud Messaging (no Firebase project or push server here): keeps the
// auto-init flag the app sets.
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        // Only stored; Firebase also starts token registration.
        autoInitEnabled = enabled;
    }
}
