/*
 * Shows each incoming Firebase message as a local notification that opens AnaSayfa when tapped,
 * and logs token refreshes. onMessageReceived logs the payload, builds the tap intent, creates a
 * channel named after the app on Android 8.0 and later, then posts on that channel under a
 * time-derived id.
 */
package com.brarivia.catalog.bildirim;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brarivia.catalog.AnaSayfa.AnaSayfa;
import com.brarivia.catalog.R;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        Map<String, String> data = remoteMessage.getData();
        // Serves as the id of both the channel created below and the builder, so the two always
        // match; the channel's visible name is the fixed string passed separately.
        String channelName = getResources().getString(R.string.app_name);

        // The JSON form of the data map is only logged; nothing below reads its keys.
        JSONObject dataObjeJSONObject = new JSONObject(data);
        Log.e("JSON_OBJECT", dataObjeJSONObject.toString());
        Intent pushNotification = new Intent(this, AnaSayfa.class);
        // CLEAR_TASK together with NEW_TASK drops any activities already in the app's task, so a
        // tap leaves AnaSayfa as the only screen.
        pushNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with an intent carrying no extras means every notification shares one
        // PendingIntent, which FLAG_UPDATE_CURRENT reuses.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                pushNotification, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Durations in milliseconds, alternating off and on: no delay, buzz 1000, pause 500, buzz
        // 1000.
        long[] vibrate = {0, 1000, 500, 1000};

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one whose id already exists keeps its current
        // sound, light and vibration settings, so the values set below apply only when the channel
        // is first made.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelName,
                    "Bildirimler", NotificationManager.IMPORTANCE_DEFAULT);
            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            AudioAttributes attributes = new AudioAttributes.Builder().setContentType
                    (AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
            mChannel.setDescription("");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.YELLOW);
            mChannel.setSound(alarmSound, att);
            mChannel.setShowBadge(true);
            mChannel.setVibrationPattern(vibrate);
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }


        NotificationCompat.Builder mBuilder;
        // A data-only message has no notification part; it is shown without title and text.
        String title = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getTitle() : null;
        String body = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null;

        // Both branches set the same title, text, default sound, defaults, timestamp and icon;
        // only the order of calls differs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mBuilder = new NotificationCompat.Builder(this, channelName)
                    .setAutoCancel(true);
            // accent colour of the notification
            mBuilder.setColor(ContextCompat.getColor(this, R.color.colorAccent));
            mBuilder = mBuilder
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_favorite_black_24dp);

        } else {
            mBuilder = new NotificationCompat.Builder(this, channelName)
                    .setAutoCancel(true);
            // accent colour of the notification
            mBuilder.setColor(ContextCompat.getColor(this, R.color.colorAccent));
            mBuilder = mBuilder
                    .setContentTitle(title)
                    .setContentText(body)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_favorite_black_24dp)
                    .setSound(alarmSound);
        }
        // content intent opened when the notification is tapped
        mBuilder
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_favorite_black_24dp))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // Milliseconds modulo 10000 gives an id from 0 to 9999, e.g. 1700000012345 yields 2345;
        // two messages whose times share those last four digits get the same id and the later one
        // replaces the earlier notification.
        int mNotifyMgrId = (int) (System.currentTimeMillis() % 10000);
        mNotificationManager.notify(mNotifyMgrId, mBuilder.build());

    }

    /**
     * Only logs that a token arrived; the token itself is not stored or sent here.
     */
    @Override
    public void onNewToken(String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token received");
    }
}
