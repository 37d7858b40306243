/*
 * Shared base and static coordinator for the day, retry, night, plan and quiz reminders. Each
 * subclass numbers its batch of daily alarms from its own static request-code counter: 2000,
 * 10000, 30000, 40000 and 50000. Every batch has ten or fewer codes, so the ranges never overlap.
 * enableReminder and dismiss map an action string to a subclass. enableReminder marks the reminder
 * as user-set, saves the time and schedules it; dismiss marks it, then cancels it. Both then
 * publish isAllScheduled() to ReminderStatus. rescheduleAll reruns every schedule() on a worker
 * thread.
 */
package com.selravel.notification.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.minovex.library.base.TextUtil;
import com.selravel.base.App;
import com.selravel.base.LanguageUtils;
import com.selravel.deskwidget.DailyVerseAlarmScheduler;
import com.selravel.deskwidget.DailyVerseWidgetManager;
import com.selravel.deskwidget.DailyVerseWidgetUpdater;
import com.selravel.utils.ThreadPoolUtils;

import app.push.ReminderStatus;
import com.minovex.adsdk.common.util.Logger;
import app.prefs.Prefs;
import com.selravel.utils.DateUtils;

public abstract class Reminder {

    /**
     * These counters are public and mutable. Each subclass's resetRequestCode() puts its counter
     * back to the base value that cancel() counts up from.
     */
    public static int vodRequestCode = 2000;
    public static int retryRequestCode = 10000;
    public static int nightRequestCode = 30000;
    public static int planRequestCode = 40000;
    public static int quizRequestCode = 50000;

    /**
     * In the Android vibration pattern format, this means wait 0 ms, vibrate 300 ms, pause 200 ms,
     * then vibrate 300 ms.
     */
    public static final long[] VIBRATE_PATTERN = new long[]{0L, 300L, 200L, 300L};
    private static boolean rescheduling = false;

    public static void rescheduleAll() {
        // While a queued task is pending or running, further calls return here without queuing a
        // second pass. The flag is cleared at the end of the task.
        if (rescheduling) {
            return;
        }
        rescheduling = true;
        ThreadPoolUtils.getThreadPool().submit(() -> {
            // VodReminder runs before RetryVodReminder because the retry reads the day time, which
            // VodReminder may save or randomly shift first.
            VodReminder.getInstance().schedule(App.context);
            RetryVodReminder.getInstance().schedule(App.context);
            PlanReminder.getInstance().schedule(App.context);
            NightReminder.getInstance().schedule(App.context);
            QuizReminder.getInstance().schedule(App.context);
            rescheduling = false;
        });
    }

    /**
     * An unmatched action leaves every reminder alone. setEnabledFlag(false) runs before cancel(),
     * so the user-set key exists afterwards.
     */
    public static void dismiss(Context context, String action) {
        Reminder reminder = null;
        switch (action) {
            case "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION":
                reminder = VodReminder.getInstance();
                break;
            case "android.media.action.DISPLAY_KJV_QUIZ_NOTIFICATION":
                reminder = QuizReminder.getInstance();
                break;
            case "android.media.action.DISPLAY_KJV_OLD_PLAN_NOTIFICATION":
                reminder = PlanReminder.getInstance();
                break;
            case "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NIGHT1":
                reminder = NightReminder.getInstance();
                break;
        }
        if (reminder != null) {
            reminder.setEnabledFlag(false);
            reminder.cancel(context);
            ReminderStatus.update(isAllScheduled());
        }
        // This check runs even when no reminder matched. For the night action, the daily-verse
        // alarm is rescheduled and any widget is refreshed.
        if (TextUtils.equals("android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NIGHT1", action)) {
            DailyVerseAlarmScheduler.scheduleUserAlarm(context);
            if (DailyVerseWidgetManager.getInstance().hasWidget(context)) {
                DailyVerseWidgetUpdater.updateWidget(context);
            }
        }
    }

    public void setEnabledFlag(boolean enabled) {
        // Any write, true or false, makes the key present, which is all that the day, retry and
        // night schedule() methods test.
        Prefs.putBoolean(getUserSetKey(), enabled);
    }

    public abstract void schedule(final Context context);

    public abstract int getHour();

    public abstract int getMinute();

    public abstract String getTimeText();

    public int getIntervalMinutes() {
        // This is the width of the random window used when a reminder keeps its default time.
        return 20;
    }

    public abstract boolean isEnabled();

    public abstract void cancel(final Context context);

    public abstract void saveTime(int hour, int minute);

    public String getTimeKey() {
        return "";
    }

    public String getUserSetKey() {
        return "";
    }

    public boolean hasSavedTime() {
        // Subclasses use this for isEnabled(), so a reminder counts as enabled while its time
        // string is non-empty.
        return !TextUtil.isEmpty(Prefs.getString(getTimeKey()));
    }

    public static int getVodDefaultHour() {
        return 8;
    }

    public static int getNightDefaultHour() {
        return 20;
    }

    static void cancelAlarm(Context context, String action, String category, int requestCode) {
        Intent intent = new Intent(action);
        intent.addCategory(category);
        // AlarmManager.cancel removes alarms whose PendingIntent matches this one. Android
        // compares the request code and the intent's action, categories and other filter fields,
        // so these must equal what was scheduled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(pendingIntent);
        }
        Logger.info("ReminderManager", "cancel reminder " + action);
    }

    // true when notifications are on and both day and night reminders keep their default times
    public static boolean isAllScheduled() {
        // With no saved times, getHour() returns 8 and 20 and getMinute() returns 0, so the result
        // is true. A day time of "0805" makes it false.
        if (isNotificationEnabled()) {
            if (VodReminder.getInstance().getHour() != Reminder.getVodDefaultHour() ||
                    VodReminder.getInstance().getMinute() != 0) {
                return false;
            }

            if (NightReminder.getInstance().getHour() != Reminder.getNightDefaultHour() ||
                    NightReminder.getInstance().getMinute() != 0) {
                return false;
            }

            return true;
        }

        return false;
    }

    public static boolean isNotificationEnabled() {
        final boolean preNotification = Prefs.getBoolean2("verse_notification", true);
        // Spanish or target-group users need only the verse flag; everyone else also needs the
        // night flag. Both flags default to true when unset.
        if (LanguageUtils.isSpanishOrTargetGroup()) {
            return preNotification;
        } else {
            return preNotification && Prefs.getBoolean2("key_close_night_prayer", true);
        }
    }

    public static boolean markRemindedToday() {
        // This returns true at most once per day string across all callers, because it records
        // today's date before returning.
        String key = Prefs.getString("key_set_remind_last_date", "");
        if (key.equals(DateUtils.getTodayString())) {
            return false;
        }
        Prefs.putString("key_set_remind_last_date", DateUtils.getTodayString());
        return true;
    }

    public static void clearReminderTimes() {
        // Only the two time strings are removed; existing alarms stay, and the next schedule()
        // call saves the default time again.
        Prefs.remove(VodReminder.getInstance().getTimeKey());
        Prefs.remove(NightReminder.getInstance().getTimeKey());
    }

    public static void enableReminder(Context context, String action, int hour, int minute) {
        Reminder reminder = null;
        switch (action) {
            case "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION":
                reminder = VodReminder.getInstance();
                break;
            case "android.media.action.DISPLAY_KJV_QUIZ_NOTIFICATION":
                reminder = QuizReminder.getInstance();
                break;
            case "android.media.action.DISPLAY_KJV_OLD_PLAN_NOTIFICATION":
                reminder = PlanReminder.getInstance();
                break;
            case "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NIGHT1":
                reminder = NightReminder.getInstance();
                break;
        }
        if (reminder != null) {
            // The user-set flag is written before scheduling so schedule() keeps the exact time.
            // The time is saved first so schedule() reads the new value.
            reminder.setEnabledFlag(true);
            reminder.saveTime(hour, minute);
            reminder.schedule(context);
            // The retry follows the day time, so it is rescheduled whenever the day time changes.
            if ("android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION".equals(action)) {
                RetryVodReminder.getInstance().schedule(context);
            }
            if (TextUtils.equals("android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION_NIGHT1", action)) {
                DailyVerseAlarmScheduler.scheduleUserAlarm(context);
                if (DailyVerseWidgetManager.getInstance().hasWidget(context)) {
                    DailyVerseWidgetUpdater.updateWidget(context);
                }
            }
            ReminderStatus.update(isAllScheduled());
        }
    }
}
