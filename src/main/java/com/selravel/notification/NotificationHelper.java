/*
 * Builds and posts a high-priority reminder notification from caller-supplied RemoteViews, first
 * making sure a notification channel with the given id exists on Android 8 and later. The three
 * public entry points differ only in whether they pass a vibration pattern and a full-screen
 * intent, and all of them call show. show turns the sound resource id into an android.resource URI
 * and hands it, with the pattern, to createChannel. It then sets the same sound and pattern on the
 * builder, where they apply on versions without channels. createChannel returns early when the id
 * is already registered, so later calls with another sound or pattern for the same channel id
 * change nothing.
 */
package com.selravel.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import kjv.bible.tik.en.R;

/**
 * Posts the reminder notifications with custom layouts, on a channel that carries the chosen
 * sound and vibration. A sound of 0 keeps the system default sound.
 */
public class NotificationHelper {

    /**
     * Passes no vibration pattern, so a channel first created from here has vibration turned off.
     */
    public static void showNotification(Context context, RemoteViews small, RemoteViews large,
                                        String channelId, String channelName, int notificationId, int soundRes) {
        show(context, null, small, large, channelId, channelName, notificationId, soundRes, null);
    }

    /**
     * A null vibrate behaves like showNotification.
     */
    public static void showPushNotification(Context context, RemoteViews small, RemoteViews large,
                                            String channelId, String channelName, int notificationId, int soundRes,
                                            long[] vibrate) {
        show(context, null, small, large, channelId, channelName, notificationId, soundRes, vibrate);
    }

    /**
     * fullScreenIntent opens when the notification arrives over a locked or idle screen.
     */
    public static void showPushNotificationWithIntent(Context context, PendingIntent fullScreenIntent, RemoteViews small,
                                                      RemoteViews large, String channelId, String channelName,
                                                      int notificationId, int soundRes, long[] vibrate) {
        show(context, fullScreenIntent, small, large, channelId, channelName, notificationId, soundRes, vibrate);
    }

    private static void show(Context context, PendingIntent fullScreenIntent, RemoteViews small, RemoteViews large,
                             String channelId, String channelName, int notificationId, int soundRes, long[] vibrate) {
        Uri sound = soundRes == 0 ? null : Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + context.getPackageName() + "/" + soundRes);
        // On Android 8 and later the channel must exist before notify, or the notification is not
        // shown. Its sound and vibration come from the first call for this channelId.
        createChannel(context, channelId, channelName, sound, vibrate);

        // The small view also serves as the heads-up view. PRIORITY_HIGH matters only below
        // Android 8, where channel importance does not exist.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.icon)
                .setCustomContentView(small)
                .setCustomBigContentView(large)
                .setCustomHeadsUpContentView(small)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setAutoCancel(true);
        if (sound != null) {
            builder.setSound(sound);
        } else {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        if (vibrate != null) {
            builder.setVibrate(vibrate);
        }
        if (fullScreenIntent != null) {
            // Passing true marks the intent high priority, so the system may launch it directly
            // instead of only showing a heads-up.
            builder.setFullScreenIntent(fullScreenIntent, true);
        }
        // Posting again with the same notificationId replaces the earlier notification.
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }

    private static void createChannel(Context context, String channelId, String channelName, Uri sound, long[] vibrate) {
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // An existing channel is left as it is, since the system ignores later sound and vibration
        // changes to a created channel.
        if (manager == null || manager.getNotificationChannel(channelId) != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        if (sound != null) {
            // Without this call the new channel keeps the system default sound.
            channel.setSound(sound, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
        }
        // Vibration is turned on only when a pattern is given, and off otherwise.
        channel.enableVibration(vibrate != null);
        if (vibrate != null) {
            channel.setVibrationPattern(vibrate);
        }
        manager.createNotificationChannel(channel);
    }
}
