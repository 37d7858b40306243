/*
 * Checks how Reminder schedules and cancels the morning verse alarm, reading it back through
 * Robolectric's ShadowAlarmManager. Each test turns the reminder on for 8:00 and finds the
 * earliest alarm whose PendingIntent carries the action. The first test checks that alarm's time,
 * action and request code before dismissing it. firstAlarm is also called from the notification
 * tests to fire a reminder by hand.
 */
package com.selravel.notification.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.selravel.base.App;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmTest {
	private static final String VOD_ACTION = "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION";

	@Test
	public void morningReminderOnSetsTheNext8amAlarmAndOffCancelsIt() {
		Context context = App.instance;
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

		Reminder.enableReminder(context, VOD_ACTION, 8, 0);

		Calendar expected = Calendar.getInstance();
		expected.set(Calendar.HOUR_OF_DAY, 8);
		expected.set(Calendar.MINUTE, 0);
		expected.set(Calendar.SECOND, 0);
		expected.set(Calendar.MILLISECOND, 0);
		// An 8:00 that has already passed moves to tomorrow. Run at 09:15, today's 8:00 is earlier
		// than now, so the expected time becomes 8:00 the next day; run at 07:00, it stays today.
		if (expected.getTimeInMillis() < System.currentTimeMillis()) {
			expected.add(Calendar.DAY_OF_YEAR, 1);
		}
		ShadowAlarmManager.ScheduledAlarm first = firstAlarm(alarms, VOD_ACTION);
		assertNotNull(first);
		// Compared in whole seconds, so milliseconds the alarm time may carry do not fail the
		// check.
		assertEquals(expected.getTimeInMillis() / 1000, first.triggerAtTime / 1000);
		Intent sent = shadowOf(first.operation).getSavedIntent();
		assertEquals(VOD_ACTION, sent.getAction());
		assertEquals(Reminder.vodRequestCode, shadowOf(first.operation).getRequestCode());

		Reminder.dismiss(context, VOD_ACTION);

		ShadowAlarmManager.ScheduledAlarm next = firstAlarm(alarms, VOD_ACTION);
		// After dismiss, any alarm left with this action must not fall on that same second.
		assertTrue(next == null || next.triggerAtTime / 1000 != expected.getTimeInMillis() / 1000);
	}

	@Test
	public void morningReminderOffCancelsEveryOneOfItsDailyAlarms() {
		Context context = App.instance;
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		Reminder.enableReminder(context, VOD_ACTION, 8, 0);
		assertNotNull(firstAlarm(alarms, VOD_ACTION));

		Reminder.dismiss(context, VOD_ACTION);

		assertNull(firstAlarm(alarms, VOD_ACTION));
	}

	// The earliest alarm with this action; the retry reminder sets alarms with another action.
	static ShadowAlarmManager.ScheduledAlarm firstAlarm(ShadowAlarmManager alarms, String action) {
		ShadowAlarmManager.ScheduledAlarm first = null;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Alarms without a PendingIntent are skipped before their intent is read; among the
			// matches, the smallest trigger time wins.
			if (alarm.operation != null && action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())
					&& (first == null || alarm.triggerAtTime < first.triggerAtTime)) {
				first = alarm;
			}
		}
		return first;
	}
}
