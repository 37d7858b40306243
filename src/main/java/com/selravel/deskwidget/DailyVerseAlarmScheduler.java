/*
 * Schedules and cancels daily repeating broadcasts that make NewDailyVerseAppWidgetProvider
 * refresh the verse widget. Two alarms can run at once. The default one fires at midnight, and the
 * user one fires at the hour and minute stored in NightReminder. buildAlarmIntent makes the
 * PendingIntent used both to set and to cancel an alarm, so cancelAlarms only matches because it
 * rebuilds the same intent with the same request codes.
 */
package com.selravel.deskwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selravel.base.compat.PendingIntentFlags;
import com.selravel.notification.reminder.NightReminder;

import java.util.Calendar;

public class DailyVerseAlarmScheduler {
	/**
	 * The two request codes give two distinct PendingIntents for the same intent, so setting the
	 * user alarm does not replace the default one.
	 */
	private static final int REQUEST_CODE = 1000;
	private static final int REQUEST_CODE_USER = 1001;

	public static PendingIntent buildAlarmIntent(Context context, boolean isUserSetting) {
		Intent intent = new Intent(context, NewDailyVerseAppWidgetProvider.class);
		// This action string must equal the one NewDailyVerseAppWidgetProvider.onReceive compares
		// against, or the alarm is ignored.
		intent.setAction("android.media.action.NEW_VERSE_WIDGET_UPDATE");
		return PendingIntent.getBroadcast(context, isUserSetting? REQUEST_CODE_USER: REQUEST_CODE, intent, PendingIntentFlags.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
	}

	public static void cancelAlarms(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (am == null) return;
		am.cancel(buildAlarmIntent(context, true));
		am.cancel(buildAlarmIntent(context, false));
	}

	public static void scheduleDefaultAlarm(Context context) {
		// Passing hour 0 and minute 0 means the default alarm fires at midnight.
		scheduleAlarm(context, false, 0, 0);
	}

	public static void scheduleUserAlarm(Context context) {
		scheduleAlarm(context, true, NightReminder.getInstance().getHour(), NightReminder.getInstance().getMinute());
	}

	private static void scheduleAlarm(Context context, boolean isUserSetting, int hour, int minute) {
		Calendar cal = Calendar.getInstance();
		// The current hour and minute are read before the calendar is moved to the target time,
		// because isPastTime compares against them.
		int currentHour = cal.get(Calendar.HOUR_OF_DAY);
		int currentMinute = cal.get(Calendar.MINUTE);
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, 0);
		// At 23:10 with a 00:00 target, the target counts as past, so the first alarm is tomorrow
		// at midnight. At 21:00 with a 22:30 target, it fires later today. An equal hour and
		// minute also counts as past.
		if (isPastTime(currentHour, currentMinute, hour, minute)) {
			cal.add(Calendar.DATE, 1);
		}
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if(am == null) {
			return;
		}
		// RTC_WAKEUP wakes the device, and the alarm then repeats every INTERVAL_DAY from that
		// first trigger.
		am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, buildAlarmIntent(context, isUserSetting));
	}

	private static boolean isPastTime(int nowHour, int nowMinutes, int targetHour, int targetMinutes) {
		if (nowHour > targetHour) return true;
		return nowHour == targetHour && nowMinutes >= targetMinutes;
	}
}
