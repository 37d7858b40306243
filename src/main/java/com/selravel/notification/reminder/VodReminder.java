/*
 * Schedules the day reminder as ten alarms one day apart, with codes 2000 to 2009 from
 * vodRequestCode, as long as the verse_notification flag is true; the flag defaults to true. The
 * time is a "HHmm" string in Prefs, and when none exists, 08:00 is saved. For study users who are
 * active, a saved time gets a single random shift, which is saved back. A default hour without a
 * user-set key is spread randomly around 8:00. cancel() removes the time, turns the flag off and
 * tells FaithAchievementRepo.
 */
package com.selravel.notification.reminder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.minovex.library.base.RandomUtil;
import com.selravel.notification.alarm.AlarmScheduler;
import com.selravel.notification.receiver.VodNotificationReceiver;

import com.minovex.adsdk.common.util.Logger;
import app.analytics.AnalyticsHelper;
import app.prefs.Prefs;
import app.study.stats.AppEnvironment;
import app.study.stats.FaithAchievementRepo;

import java.util.Calendar;
import java.util.Locale;

public class VodReminder extends Reminder {
    private final static VodReminder instance = new VodReminder();

    private VodReminder() {
    }

    public static VodReminder getInstance() {
        return instance;
    }

    public static void resetRequestCode() {
        vodRequestCode = 2000;
    }

    public void schedule(Context context) {
        Logger.debug("addReminder");
        if (!Prefs.getBoolean2("verse_notification", true)) {
            return;
        }

        final int defaultHour = Reminder.getVodDefaultHour();

        // get the calendar
        Calendar calendar = Calendar.getInstance();

        // hour starts at the default so that the path with no saved time falls into the default
        // branch below.
        int hour = defaultHour;
        if (Prefs.containsKey(getTimeKey())) {
            hour = getHour();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            // one-time random shift of the saved time
            if (Prefs.getBoolean2("key_reset_push_vod_time", true) && AppEnvironment.isStudyUser() && AppEnvironment.isStudyActive()) {
                int x = RandomUtil.nextInt(20);

                calendar.set(Calendar.MINUTE, getMinute() + x);
                Prefs.putBoolean("key_reset_push_vod_time", false);

                Logger.verbose(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
                saveTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            } else {
                calendar.set(Calendar.MINUTE, getMinute());
            }
            calendar.set(Calendar.SECOND, 0);

        } else {
            // Without a saved time, HOUR_OF_DAY is not set here; the default branch below sets it
            // because hour is 8.
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            saveTime(defaultHour, 0);
        }
        if (hour == defaultHour) {
            // The offset is added to whatever minute is already set. A saved "0830" without the
            // user-set key lands between about 08:20 and 08:39. At 08:00, a draw of 4 gives 07:54.
            if (!Prefs.containsKey(getUserSetKey())) {
                // default time: random minute around the full hour
                calendar.set(Calendar.HOUR_OF_DAY, defaultHour);
                final int interval = getIntervalMinutes();
                calendar.add(Calendar.MINUTE, RandomUtil.nextInt(interval) - interval / 2);
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
            }
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
        }
        // A time earlier than now is pushed to tomorrow, so no alarm in the batch is in the past.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        resetRequestCode();
        int intervalMillis = 24 * 60 * 60 * 1000;
        // The loop uses codes 2000 through 2009, and the counter ends at 2010 before the reset
        // below.
        for (int i = 0; i < 10; i++) {
            AlarmScheduler.schedule(
                    context,
                    VodNotificationReceiver.class,
                    vodRequestCode++,
                    calendar.getTimeInMillis() + i * (long) intervalMillis,
                    "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION",
                    null);
        }
        // Resetting leaves vodRequestCode at 2000, the first code that cancel() passes.
        resetRequestCode();

        // rescheduleAll runs this reminder first, so on a new day this event takes the shared
        // daily mark.
        if (Reminder.markRemindedToday()) {
            AnalyticsHelper.getInstance().trackPushSet("8");
        }
    }

    /**
     * The value comes from the repo config, so it can differ from a randomized minute that was
     * never saved.
     */
    public String getTimeText() {
        int hour = FaithAchievementRepo.INSTANCE.getConfig().getAmenDayRemindTimeHour();
        int minute = FaithAchievementRepo.INSTANCE.getConfig().getAmenDayRemindTimeMinute();
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * A missing or short string gives 8. isAllScheduled compares this against the default hour.
     */
    public int getHour() {
        String hourMinute = Prefs.getString(getTimeKey(), "");
        if (TextUtils.isEmpty(hourMinute) || hourMinute.length() < 2) {
            return Reminder.getVodDefaultHour();
        }
        return Integer.parseInt(hourMinute.substring(0, 2));
    }

    /**
     * A string shorter than four characters gives 0; "0827" gives 27.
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
        // This relies on vodRequestCode resting at 2000 and rebuilds the codes 2000 to 2009 with
        // the day action.
        for (int i = 0; i < 10; i++) {
            cancelAlarm(context, "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION", Intent.CATEGORY_DEFAULT, vodRequestCode + i);
        }
        Prefs.remove(getTimeKey());
        // Writing false stops both this reminder's and RetryVodReminder's schedule(), and makes
        // isNotificationEnabled() false.
        Prefs.putBoolean("verse_notification", false);
        FaithAchievementRepo.setVodReminderEnabled(false, true);
        Logger.info("ReminderManager", "Remove Vod Reminder");
    }

    public void saveTime(int hour, int minute) {
        // schedule() itself calls this when it falls back to the default time, so that path always
        // leaves the verse flag true.
        Prefs.putString(getTimeKey(), String.format(Locale.getDefault(), "%02d%02d", hour, minute));
        Prefs.putBoolean("verse_notification", true);
        FaithAchievementRepo.setVodReminder(hour, minute, true);
    }

    @Override
    public String getTimeKey() {
        return "vod_reminder_time";
    }

    @Override
    public String getUserSetKey() {
        // RetryVodReminder returns this same key, so one user-set marker governs both the day and
        // retry randomization.
        return "key_vod_reminder_user_set";
    }
}
