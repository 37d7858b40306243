/*
 * Runs chapter audio as a foreground service whose one notification shows a title, a text and a
 * play/pause action. onCreate creates a low-importance channel on Android O and later, then calls
 * startForeground with a notification built from PlayerManager's current playing state. The action
 * is a PendingIntent that starts this same service with ACTION_TOGGLE, and onStartCommand answers
 * it by pausing or playing PlayerManager. Other code reaches the running service through the
 * static instance and calls updateNotification, which stores the new title and text and reposts
 * the notification under the same ID. The instance is set in onCreate and cleared in onDestroy.
 */
package com.selravel.service.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import kjv.bible.tik.en.R;

/**
 * Foreground service that keeps chapter audio going with the app in the background. Its
 * notification shows the chapter and a play/pause button for the shared player.
 */
public class PlayerNotificationService extends Service {
    private static final String CHANNEL_ID = "bible_audio";
    /**
     * startForeground and notify share this ID, so each update replaces the foreground
     * notification instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final String ACTION_TOGGLE = "bible_audio_toggle";
    /**
     * Null before onCreate and after onDestroy, so callers of getInstance must check for null.
     */
    private static PlayerNotificationService instance;
    /**
     * Empty until the first updateNotification, so the notification posted in onCreate has a blank
     * title and text.
     */
    private String title = "";
    private String text = "";

    public static PlayerNotificationService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Channels exist only from Android O; IMPORTANCE_LOW posts the notification without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        startForeground(NOTIFICATION_ID, buildNotification(PlayerManager.getInstance().isPlaying()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without the toggle action, such as the one that starts the service, change
        // nothing here.
        if (intent != null && ACTION_TOGGLE.equals(intent.getAction())) {
            if (PlayerManager.getInstance().isPlaying()) {
                PlayerManager.getInstance().pause();
            } else {
                PlayerManager.getInstance().play();
            }
        }
        // If the system kills the service it is not recreated.
        return START_NOT_STICKY;
    }

    public void updateNotification(String title, String text, boolean playing) {
        this.title = title;
        this.text = text;
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, buildNotification(playing));
    }

    /**
     * The single-argument Notification.Builder constructor used below Android O is deprecated.
     */
    @SuppressWarnings("deprecation")
    private Notification buildNotification(boolean playing) {
        Intent toggle = new Intent(this, PlayerNotificationService.class).setAction(ACTION_TOGGLE);
        // Request code 0 and the same intent give the same PendingIntent on every rebuild;
        // FLAG_IMMUTABLE is only passed from Android M, where it exists.
        PendingIntent toggleIntent = PendingIntent.getService(this, 0, toggle,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        return builder
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        getString(playing ? R.string.audio_pause : R.string.audio_play), toggleIntent)
                .build();
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
