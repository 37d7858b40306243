package com.selravel.notification.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selravel.base.compat.PendingIntentFlags;

import com.minovex.adsdk.common.util.Logger;

/**
 * Sets the reminder alarms. The broadcast Intent carries only the action and the default
 * category, the same as the one Reminder.cancelAlarm builds, so the alarm can be cancelled with
 * it. The receiver named by receiverClass gets it through its manifest intent-filter.
 */
public class AlarmScheduler {

    public static void schedule(Context context, Class<? extends BroadcastReceiver> receiverClass, int requestCode,
                                long triggerAtMillis, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (extras != null) {
            intent.putExtras(extras);
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntentFlags.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }
        Logger.info("ReminderManager", "schedule " + action + " (" + receiverClass.getSimpleName() + ") code " + requestCode + " at " + triggerAtMillis);
    }
}
