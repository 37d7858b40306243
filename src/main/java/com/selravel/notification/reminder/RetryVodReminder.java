/*
 * Repeats the day reminder three hours after it, as ten daily alarms with codes 10000 to 10009
 * from retryRequestCode. It keeps no time of its own: hour, minute, user-set key and enabled state
 * all delegate to VodReminder, and saveTime() does nothing. It therefore has to run after
 * VodReminder has stored its time, which both rescheduleAll and enableReminder do. It is gated by
 * the same verse flag as the day reminder.
 */
package com.selravel.notification.reminder;

import android.content.Context;
import android.content.Intent;

import com.minovex.library.base.RandomUtil;
import com.selravel.notification.alarm.AlarmScheduler;
import com.selravel.notification.receiver.VodNotificationReceiver;

import com.minovex.adsdk.common.util.Logger;
import app.analytics.AnalyticsHelper;
import app.prefs.Prefs;

import java.util.Calendar;

public class RetryVodReminder extends Reminder {
    private final static RetryVodReminder instance = new RetryVodReminder();

    private RetryVodReminder() {
    }

    public static RetryVodReminder getInstance() {
        return instance;
    }

    public static void resetRequestCode() {
        retryRequestCode = 10000;
    }

    public void schedule(Context context) {
        Logger.debug("addReminder");
        if (!Prefs.getBoolean2("verse_notification", true)) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int hour = getHour();
        // repeats the day reminder three hours later
        if (hour + 3 <= 23) {
            if (hour == Reminder.getVodDefaultHour()) {
                // The key's presence comes from VodReminder's user-set key, so a dismiss or enable
                // on the day reminder switches this branch off.
                if (!Prefs.containsKey(getUserSetKey())) {
                    // default time: random minute around the full hour
                    calendar.set(Calendar.HOUR_OF_DAY, Reminder.getVodDefaultHour() + 3);
                    final int interval = getIntervalMinutes();
                    int x = RandomUtil.nextInt(interval);
                    calendar.set(Calendar.MINUTE, 0);
                    // This offset is drawn independently of VodReminder's random minute. If
                    // nextInt(20) returns 3, the retry is set for 10:53; if it returns 15, for
                    // 11:05.
                    calendar.add(Calendar.MINUTE, x - interval / 2);
                } else {
                    // A user-set day time is shifted exactly three hours: 08:40 becomes 11:40.
                    calendar.set(Calendar.HOUR_OF_DAY, hour + 3);
                    calendar.set(Calendar.MINUTE, getMinute());
                }
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, hour + 3);
                calendar.set(Calendar.MINUTE, getMinute());
            }
            // A retry time that has already passed today moves to the next day before the batch is
            // built.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            resetRequestCode();
            int intervalMillis = 24 * 60 * 60 * 1000;
            // The loop uses codes 10000 through 10009, and the long arithmetic keeps offsets of up
            // to nine days in range.
            for (int i = 0; i < 10; i++) {
                AlarmScheduler.schedule(
                        context,
                        VodNotificationReceiver.class,
                        retryRequestCode++,
                        calendar.getTimeInMillis() + i * (long) intervalMillis,
                        "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NEW",
                        null);
            }
            // Resetting leaves retryRequestCode at 10000, the first code that cancel() passes.
            resetRequestCode();

            // This shares the daily mark with the other reminders, so after VodReminder runs on
            // the same day it returns false and no event is sent.
            if (Reminder.markRemindedToday()) {
                AnalyticsHelper.getInstance().trackPushSet("11");
            }
        } else {
            Logger.info("ReminderManager", "addReminder: reissue out of 23");
        }
    }

    /**
     * This shows the stored day time, not the time three hours later: a stored "0800" gives
     * "08:00".
     */
    public String getTimeText() {
        int hour = getHour();
        int minute = getMinute();
        return String.format("%02d:%02d", hour, minute);
    }

    public int getHour() {
        return VodReminder.getInstance().getHour();
    }

    public int getMinute() {
        return VodReminder.getInstance().getMinute();
    }

    @Override
    public String getUserSetKey() {
        return VodReminder.getInstance().getUserSetKey();
    }

    @Override
    public boolean isEnabled() {
        // The retry counts as enabled exactly while the day reminder has a saved time.
        return VodReminder.getInstance().hasSavedTime();
    }

    @Override
    public void cancel(Context context) {
        for (int i = 0; i < 10; i++) {
            // The codes 10000 to 10009 are rebuilt with the retry action, relying on
            // retryRequestCode resting at 10000.
            cancelAlarm(context, "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NEW", Intent.CATEGORY_DEFAULT, retryRequestCode + i);
        }
        // This removes the day reminder's time, which also makes VodReminder.isEnabled() false,
        // but leaves the verse flag unchanged.
        Prefs.remove(VodReminder.getInstance().getTimeKey());
        Logger.info("ReminderManager", "Remove Vod Reminder");
    }

    public void saveTime(int hour, int minute) {
        // the time follows the day reminder
    }
}
