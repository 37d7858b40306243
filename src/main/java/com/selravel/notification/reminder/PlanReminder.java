/*
 * Schedules the reading-plan reminder as seven alarms one day apart, using codes 40000 to 40006
 * from the shared static planRequestCode, and cancels them by the same codes. It runs only when
 * the plan flag in Prefs is true. That flag defaults to false, so nothing is scheduled until
 * saveTime() turns it on, typically through Reminder.enableReminder. The time is a four-digit
 * "HHmm" string in Prefs; when none exists, 08:00 is saved. A default hour that the user has not
 * set is spread over a random window starting at 7:50. The displayed time comes from the
 * FaithAchievementRepo config.
 */
package com.selravel.notification.reminder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.minovex.library.base.RandomUtil;
import com.selravel.notification.alarm.AlarmScheduler;
import com.selravel.notification.receiver.PlanNotificationReceiver;

import com.minovex.adsdk.common.util.Logger;
import app.prefs.Prefs;
import app.study.stats.FaithAchievementRepo;

import java.util.Calendar;
import java.util.Locale;

public class PlanReminder extends Reminder {
    private final static PlanReminder instance = new PlanReminder();

    private PlanReminder() {
    }

    public static PlanReminder getInstance() {
        return instance;
    }

    public static void resetRequestCode() {
        planRequestCode = 40000;
    }

    public void schedule(Context context) {
        Logger.debug("addReminder");
        // The default here is false, unlike the day and night reminders, so the plan reminder
        // starts off.
        if (!Prefs.getBoolean2("key_plan_notification", false)) {
            return;
        }

        int defaultHour = 8;

        // get the calendar
        Calendar calendar = Calendar.getInstance();

        int hour;
        // A saved time gives the hour and minute, with the seconds zeroed.
        if (Prefs.containsKey(getTimeKey())) {
            hour = getHour();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, getMinute());
            calendar.set(Calendar.SECOND, 0);
        } else {
            // Without a saved time, HOUR_OF_DAY is not set here. The branch below always sets it,
            // because hour equals defaultHour, and saveTime writes "0800".
            hour = defaultHour;
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            saveTime(hour, 0);
        }

        if (hour == defaultHour) {
            // This reads the user-set flag's value with a default of false, while the day and
            // night reminders only test whether the key is present. For example, if
            // RandomUtil.nextInt(20) returns 12, the alarm is set for 8:02.
            if (!Prefs.getBoolean2(getUserSetKey(), false)) {
                // default time: random minute from 7:50 on
                calendar.set(Calendar.HOUR_OF_DAY, 7);
                calendar.set(Calendar.MINUTE, 50);
                calendar.add(Calendar.MINUTE, RandomUtil.nextInt(getIntervalMinutes()));
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
            }
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
        }
        // If the computed time has already passed today, the first alarm moves to the same time
        // tomorrow.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        resetRequestCode();
        int intervalMillis = 24 * 60 * 60 * 1000;

        // Seven daily alarms use codes 40000 through 40006, so their absolute times are the base
        // time plus 0 to 6 days in milliseconds.
        for (int i = 0; i < 7; i++) {
            AlarmScheduler.schedule(
                    context,
                    PlanNotificationReceiver.class,
                    planRequestCode++,
                    calendar.getTimeInMillis() + i * (long) intervalMillis,
                    "android.media.action.DISPLAY_KJV_OLD_PLAN_NOTIFICATION",
                    null);
        }
        // Resetting leaves planRequestCode at 40000, the first code that cancel() passes.
        resetRequestCode();
    }

    /**
     * The hour and minute come from the repo config, not from Prefs, so they can differ from the
     * randomized minute that was scheduled.
     */
    public String getTimeText() {
        int hour = FaithAchievementRepo.INSTANCE.getConfig().getPlanRemindTimeHour();
        int minute = FaithAchievementRepo.INSTANCE.getConfig().getPlanRemindTimeMinute();
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }

    /**
     * When no time is saved, this returns the current hour rather than 8. schedule() never reaches
     * that fallback, because it calls this only when the key exists.
     */
    public int getHour() {
        String hourMinute = Prefs.getString(getTimeKey(), "");
        if (TextUtils.isEmpty(hourMinute) || hourMinute.length() < 2) {
            return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        }
        return Integer.parseInt(hourMinute.substring(0, 2));
    }

    /**
     * As with getHour(), a missing or short string yields the current minute rather than 0.
     */
    public int getMinute() {
        String hourMinute = Prefs.getString(getTimeKey(), "");
        if (TextUtils.isEmpty(hourMinute) || hourMinute.length() < 4) {
            return Calendar.getInstance().get(Calendar.MINUTE);
        }
        return Integer.parseInt(hourMinute.substring(2, 4));
    }

    @Override
    public boolean isEnabled() {
        // The reminder counts as enabled only while a time string is stored, which saveTime()
        // writes and cancel() removes.
        return hasSavedTime();
    }

    @Override
    public void cancel(Context context) {
        for (int i = 0; i < 7; i++) {
            // This cancels codes 40000 to 40006 and depends on planRequestCode being back at
            // 40000, as schedule() leaves it.
            cancelAlarm(context, "android.media.action.DISPLAY_KJV_OLD_PLAN_NOTIFICATION", Intent.CATEGORY_DEFAULT, planRequestCode + i);
        }

        Prefs.remove(getTimeKey());
        // Writing false makes every later schedule() return at its first check, including the ones
        // started by rescheduleAll.
        Prefs.putBoolean("key_plan_notification", false);
        FaithAchievementRepo.setPlanReminderEnabled(false, true);

        Logger.info("ReminderManager", "Remove Vod Reminder");
    }

    public void saveTime(int hour, int minute) {
        // For example, (21, 5) is stored as "2105". Saving also sets the plan flag to true, so
        // schedule() will run afterwards.
        Prefs.putString(getTimeKey(), String.format(Locale.getDefault(), "%02d%02d", hour, minute));
        Prefs.putBoolean("key_plan_notification", true);
        FaithAchievementRepo.setPlanReminder(hour, minute, true);
    }

    @Override
    public String getTimeKey() {
        return "key_plan_reminder_time";
    }
}
