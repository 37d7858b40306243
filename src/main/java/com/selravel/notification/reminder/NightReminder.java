/*
 * Schedules the evening reminder as ten alarms one day apart through AlarmScheduler, numbering
 * them from the shared static counter Reminder.nightRequestCode, which rests at 30000. The time is
 * kept in Prefs as a four-digit "HHmm" string under the night time key. When that string is
 * missing, schedule() saves the default hour first, so later reads find a value. schedule() resets
 * the counter before and after its loop so that cancel() can address the same codes 30000 to
 * 30009. cancel() then drops the stored time and switches the night flag off. The displayed time
 * is read from the FaithAchievementRepo config, not from Prefs.
 */
package com.selravel.notification.reminder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.minovex.library.base.TextUtil;
import com.minovex.library.base.RandomUtil;
import com.selravel.notification.alarm.AlarmScheduler;
import com.selravel.notification.receiver.VodNotificationReceiver;

import com.minovex.adsdk.common.util.Logger;
import app.analytics.AnalyticsHelper;
import app.prefs.Prefs;
import app.study.stats.FaithAchievementRepo;

import java.util.Calendar;
import java.util.Locale;

public class NightReminder extends Reminder {
    private final static NightReminder instance = new NightReminder();

    private NightReminder() {
    }

    public static NightReminder getInstance() {
        return instance;
    }

    public static void resetRequestCode() {
        nightRequestCode = 30000;
    }

    public void schedule(Context context) {
        Logger.debug("addReminder");
        // getBoolean2 defaults to true, so a flag that was never written still lets scheduling
        // run. Once cancel() writes false, every later call returns here until saveTime() writes
        // true again.
        if (!Prefs.getBoolean2("key_close_night_prayer", true)) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // With no saved time, the calendar is set to 20:00 and keeps the current seconds. saveTime
        // then stores "2000", which also turns the flag on and passes the time to
        // FaithAchievementRepo.
        if (TextUtil.isEmpty(Prefs.getString(getTimeKey()))) {
            int hour = getNightDefaultHour();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, 0);
            saveTime(hour, 0);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, getHour());
            calendar.set(Calendar.MINUTE, getMinute());
        }

        if (calendar.get(Calendar.HOUR_OF_DAY) == getNightDefaultHour()) {
            // This tests whether the key is present, not its value. setEnabledFlag(false) also
            // writes the key, so after a dismiss or an enableReminder call the minute is no longer
            // randomized. The random offset is never saved, so each reschedule draws a new one; if
            // RandomUtil.nextInt(20) returns 7, the alarm is set for 20:07.
            if (!Prefs.containsKey(getUserSetKey())) {
                // default time: add a random number of minutes
                calendar.set(Calendar.HOUR_OF_DAY, getNightDefaultHour());
                calendar.add(Calendar.MINUTE, RandomUtil.nextInt(getIntervalMinutes()));
            }
        }
        // A time that has already passed today moves to tomorrow. For example, at 21:00 a 20:07
        // target first fires at 20:07 the next day.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        resetRequestCode();
        // One day is 86,400,000 ms, which fits in an int. Casting it to long in the loop keeps
        // each offset, up to 9 days, and the sum with getTimeInMillis in long arithmetic.
        int intervalMillis = 24 * 60 * 60 * 1000;
        // The loop uses codes 30000 through 30009 and leaves the counter at 30010.
        for (int i = 0; i < 10; i++) {
            AlarmScheduler.schedule(
                    context,
                    VodNotificationReceiver.class,
                    nightRequestCode++,
                    i * (long) intervalMillis + calendar.getTimeInMillis(),
                    "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NIGHT1",
                    null);
        }
        // Resetting leaves nightRequestCode at 30000, the first code that cancel() passes.
        resetRequestCode();

        // markRemindedToday shares one date key with VodReminder and RetryVodReminder, so only the
        // first of them to run on a given day reports its event. Within rescheduleAll, VodReminder
        // runs first and takes that slot.
        if (Reminder.markRemindedToday()) {
            AnalyticsHelper.getInstance().trackPushSet("20");
        }
    }

    /**
     * The value comes from the repo config, so it can differ from the randomized minute that
     * schedule() actually used.
     */
    public String getTimeText() {
        final int hour = FaithAchievementRepo.INSTANCE.getConfig().getAmenNightRemindTimeHour();
        final int minute = FaithAchievementRepo.INSTANCE.getConfig().getAmenNightRemindTimeMinute();
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * The first two characters are parsed as the hour, so "2030" gives 20. A missing string, or
     * one shorter than two characters, falls back to 20, and non-digit text throws
     * NumberFormatException.
     */
    public int getHour() {
        String hourMinute = Prefs.getString(getTimeKey(), "");
        if (TextUtils.isEmpty(hourMinute) || hourMinute.length() < 2) {
            return getNightDefaultHour();
        }
        return Integer.parseInt(hourMinute.substring(0, 2));
    }

    /**
     * Characters 2 and 3 are the minute, so "2030" gives 30. Anything shorter than four characters
     * gives 0.
     */
    public int getMinute() {
        String hourMinute = Prefs.getString(getTimeKey(), "");
        if (TextUtils.isEmpty(hourMinute) || hourMinute.length() < 4) {
            return 0;
        }
        return Integer.parseInt(hourMinute.substring(2, 4));
    }

    @Override
    public boolean isEnabled() {
        // The reminder counts as enabled exactly when a time string is stored: saveTime() writes
        // it and cancel() removes it.
        return hasSavedTime();
    }

    @Override
    public void cancel(Context context) {
        // This relies on nightRequestCode being at its resting value of 30000. It rebuilds the
        // codes 30000 to 30009 with the same action that schedule() used.
        for (int i = 0; i < 10; i++) {
            cancelAlarm(context, "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NIGHT1", Intent.CATEGORY_DEFAULT, nightRequestCode + i);
        }
        // Removing the time and writing the flag false together keep later schedule() calls from
        // adding the alarms again.
        Prefs.remove(getTimeKey());
        Prefs.putBoolean("key_close_night_prayer", false);
        FaithAchievementRepo.setNightReminderEnabled(false, true);
        Logger.info("ReminderManager", "Remove Vod Reminder");
    }

    public void saveTime(int hour, int minute) {
        // The time is stored zero-padded as "HHmm", so 7:05 becomes "0705", which getHour() and
        // getMinute() slice back apart. Saving also turns the flag on.
        Prefs.putString(getTimeKey(), String.format(Locale.getDefault(), "%02d%02d", hour, minute));
        Prefs.putBoolean("key_close_night_prayer", true);
        FaithAchievementRepo.setNightReminder(hour, minute, true);
    }

    @Override
    public String getTimeKey() {
        return "vod_reminder_time_night1";
    }

    @Override
    public String getUserSetKey() {
        // schedule() checks whether this key is present at all; setEnabledFlag writes it.
        return "key_vod_night_reminder_user_set";
    }
}
