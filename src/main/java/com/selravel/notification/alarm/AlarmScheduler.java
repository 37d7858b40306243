package com.selravel.notification.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minovex.adsdk.common.util.Logger;

/**
 * Sets the reminder alarms. The broadcast Intent carries only the action and the default
 * category, the same as the one Reminder.cancelAlarm builds, so the alarm can be cancelled with
 * it. The receiver named by receiverClass gets it through its manifest intent-filter.
 */
public class AlarmScheduler {
    /**
     * Intent.FLAG_RECEIVER_INCLUDE_BACKGROUND (not in the public SDK): lets the action-only
     * broadcast reach the manifest receiver on Android 8 and later. Flags take no part in
     * PendingIntent matching, so cancelling still works.
     */
    private static final int FLAG_RECEIVER_INCLUDE_BACKGROUND = 0x01000000;

    public static void schedule(Context context, Class<? extends BroadcastReceiver> receiverClass, int requestCode,
                                long triggerAtMillis, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
        if (extras != null) {
            intent.putExtras(extras);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }
        Logger.info("ReminderManager", "schedule " + action + " (" + receiverClass.getSimpleName() + ") code " + requestCode + " at " + triggerAtMillis);
    }
}
