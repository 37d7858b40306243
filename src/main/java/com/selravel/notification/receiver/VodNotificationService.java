package com.selravel.notification.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.selravel.notification.reminder.Reminder;
import com.selravel.utils.LogUtils;

/**
 * Renews the reminder alarms (each run sets them for the next days only) when the app starts or a
 * reminder is opened, then stops.
 */
public class VodNotificationService extends BaseVodService {

    public static void start(Context context) {
        startVodService(context);
    }

    /**
     * Starting a service from the background can be refused on Android 8 and later; that is only
     * logged.
     */
    public static void startVodService(Context context) {
        try {
            context.startService(new Intent(context, VodNotificationService.class));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Reminder.rescheduleAll();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
