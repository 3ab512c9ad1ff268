/*
 * Checks that the manifest registers MyFirebaseMessagingService for the MESSAGING_EVENT action. It
 * also checks that a received message, with or without a notification part, posts a notification
 * on the "Aktüel Katalog" channel whose content intent opens AnaSayfa in a fresh, cleared task.
 * The test plays the push host, calling onMessageReceived directly on a service built by
 * Robolectric.
 */
package com.brarivia.catalog.bildirim;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.brarivia.catalog.AnaSayfa.AnaSayfa;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Test
    public void aMessageBecomesANotificationThatOpensHome() {
        Context app = RuntimeEnvironment.getApplication();
        // The query is limited to the app's own package, so only the manifest's own declaration
        // can match.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage("push-host", Map.of("kampanya", "1"), new RemoteMessage.Notification("Yeni katalog", "Market A Haftalık eklendi")));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist after the first message, so the service creates it.
        assertNotNull(manager.getNotificationChannel("Aktüel Katalog"));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Aktüel Katalog", notification.getChannelId());
        assertEquals("Yeni katalog", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Market A Haftalık eklendi", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0xFFFF6F00, notification.color);
        // The shadow gives back the intent the PendingIntent wraps, so its target and flags can be
        // compared.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AnaSayfa.class.getName(), opens.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opens.getFlags());

        // a message with data only becomes a notification too
        manager.cancelAll();
        // A null notification part leaves only the data map, and a notification is still expected.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("push-host", Map.of("kampanya", "2"), null));
        Notification dataOnly = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(AnaSayfa.class.getName(), shadowOf(dataOnly.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
