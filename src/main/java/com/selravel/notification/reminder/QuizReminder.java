/*
 * Schedules the quiz reminder as seven alarms one day apart, using codes 50000 to 50006 from the
 * shared static quizRequestCode, and cancels exactly those codes. It runs only once the quiz flag
 * in Prefs is true, and that flag defaults to false. The time is a "HHmm" string in Prefs with a
 * default of 14:00. A default time the user has not chosen gets a random minute starting from
 * 13:55, using a fixed spread of RandomUtil.nextInt(10) instead of getIntervalMinutes(). Unlike
 * the other reminders, the time is formatted with Locale.US.
 */
package com.selravel.notification.reminder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.minovex.library.base.RandomUtil;
import com.selravel.notification.alarm.AlarmScheduler;
import com.selravel.notification.receiver.QuizNotificationReceiver;

import com.minovex.adsdk.common.util.Logger;
import app.prefs.Prefs;
import app.study.stats.FaithAchievementRepo;

import java.util.Calendar;
import java.util.Locale;

public class QuizReminder extends Reminder {
    private final static QuizReminder instance = new QuizReminder();

    private QuizReminder() {
    }

    public static QuizReminder getInstance() {
        return instance;
    }

    public static void resetRequestCode() {
        quizRequestCode = 50000;
    }

    public void schedule(Context context) {
        Logger.debug("addReminder");
        // The flag defaults to false, so a fresh install schedules nothing until saveTime() or
        // enableReminder sets it.
        if (!Prefs.getBoolean2("key_quiz_notification", false)) {
            return;
        }

        int defaultHour = 14;

        // get the calendar
        Calendar calendar = Calendar.getInstance();

        int hour;
        // A saved time provides the hour and minute, and the seconds are zeroed so the alarm lands
        // on a whole minute.
        if (Prefs.containsKey(getTimeKey())) {
            hour = getHour();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, getMinute());
            calendar.set(Calendar.SECOND, 0);
        } else {
            // Without a saved time, HOUR_OF_DAY is left unset here. Because hour equals
            // defaultHour, the block below always sets it, and saveTime stores "1400".
            hour = defaultHour;
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            saveTime(hour, 0);
        }

        if (hour == defaultHour) {
            // For example, if RandomUtil.nextInt(10) returns 6, the alarm is set for 14:01. When
            // the user-set flag is true, 14:00 is kept exactly.
            if (!Prefs.getBoolean2(getUserSetKey(), false)) {
                // default time: random minute from 13:55 on
                calendar.set(Calendar.HOUR_OF_DAY, 13);
                calendar.set(Calendar.MINUTE, 55);
                calendar.add(Calendar.MINUTE, RandomUtil.nextInt(10));
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
            }
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
        }
        // A time earlier than now is moved to the following day, so the first of the seven alarms
        // is never in the past.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        resetRequestCode();
        int intervalMillis = 24 * 60 * 60 * 1000;

        // The loop uses codes 50000 through 50006. The long cast keeps the day offsets and the sum
        // in long arithmetic.
        for (int i = 0; i < 7; i++) {
            AlarmScheduler.schedule(
                    context,
                    QuizNotificationReceiver.class,
                    quizRequestCode++,
                    calendar.getTimeInMillis() + i * (long) intervalMillis,
                    "android.media.action.DISPLAY_KJV_QUIZ_NOTIFICATION",
                    null);
        }
        // Resetting leaves quizRequestCode at 50000, the first code that cancel() passes.
        resetRequestCode();
    }

    public String getTimeText() {
        int hour = FaithAchievementRepo.INSTANCE.getConfig().getQuizRemindTimeHour();
        int minute = FaithAchievementRepo.INSTANCE.getConfig().getQuizRemindTimeMinute();
        // The time shown comes from the repo config, not Prefs, so it need not match the
        // randomized minute that was actually scheduled.
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /**
     * A missing or short string falls back to 14, the same default that schedule() uses; "0930"
     * parses to 9.
     */
    public int getHour() {
        String hourMinute = Prefs.getString(getTimeKey(), "");
        if (TextUtils.isEmpty(hourMinute) || hourMinute.length() < 2) {
            return 14;
        }
        return Integer.parseInt(hourMinute.substring(0, 2));
    }

    /**
     * The minute is read from characters 2 and 3, so "0930" gives 30; a string shorter than four
     * characters gives 0.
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
        return hasSavedTime();
    }

    @Override
    public void cancel(Context context) {
        for (int i = 0; i < 7; i++) {
            // This rebuilds the request codes 50000 to 50006 with the quiz action. It works only
            // while quizRequestCode is at its resting value of 50000.
            cancelAlarm(context, "android.media.action.DISPLAY_KJV_QUIZ_NOTIFICATION", Intent.CATEGORY_DEFAULT, quizRequestCode + i);
        }

        Prefs.remove(getTimeKey());
        // Writing false both disables later schedule() calls and makes getBoolean2 return false
        // from now on.
        Prefs.putBoolean("key_quiz_notification", false);
        FaithAchievementRepo.setQuizReminderEnabled(false, true);

        Logger.info("ReminderManager", "Remove Vod Reminder");
    }

    public void saveTime(int hour, int minute) {
        // Locale.US keeps the stored digits as ASCII, so getHour() and getMinute() can parse them
        // back.
        Prefs.putString(getTimeKey(), String.format(Locale.US, "%02d%02d", hour, minute));
        Prefs.putBoolean("key_quiz_notification", true);
        FaithAchievementRepo.setQuizReminder(hour, minute, true);
    }

    @Override
    public String getTimeKey() {
        return "key_quiz_reminder_time";
    }
}
