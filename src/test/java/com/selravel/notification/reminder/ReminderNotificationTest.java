/*
 * Fires the plan, quiz and morning verse reminders as the alarm would, then checks what the user
 * sees. That covers the posted notification, its channel, sound and expanded layout, the screens a
 * tap opens, and the floating verse card when drawing over other apps is allowed. fireReminder
 * schedules the alarm through Reminder and sends its PendingIntent at once, so each test reads the
 * result right after that call. started and waitFor advance Robolectric's main looper so delayed
 * work and screen starts happen before they are checked.
 */
package com.selravel.notification.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selravel.activity.MainActivity;
import com.selravel.activity.SplashActivity;
import com.selravel.base.App;
import com.selravel.bean.daily.VodManager;
import com.selravel.detail.view.activity.DetailActivity;
import com.selravel.home.model.VodInfo;
import com.selravel.utils.DateUtils;
import com.selravel.testing.Touch;

import app.prefs.Prefs;
import kjv.bible.tik.en.R;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest {
	private static final String VOD_ACTION = "android.media.action.DISPLAY_KJV_OLD_VOD_NOTIFICATION";
	private static final String PLAN_ACTION = "android.media.action.DISPLAY_KJV_OLD_PLAN_NOTIFICATION";
	private static final String QUIZ_ACTION = "android.media.action.DISPLAY_KJV_QUIZ_NOTIFICATION";

	/** Turns the reminder on as Settings does and sends the broadcast the AlarmManager would send. */
	private static void fireReminder(String action) throws PendingIntent.CanceledException {
		// Granted before the broadcast so posting the notification is not held back by a missing
		// permission.
		shadowOf(App.instance).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
		Reminder.enableReminder(App.instance, action, 8, 0);
		AlarmManager alarmManager = (AlarmManager) App.instance.getSystemService(Context.ALARM_SERVICE);
		// The earliest alarm for this action is found with ReminderAlarmTest.firstAlarm, and its
		// PendingIntent is sent directly instead of waiting for 8:00.
		ReminderAlarmTest.firstAlarm(shadowOf(alarmManager), action).operation.send();
		// Runs the delivered broadcast, and whatever it queues on the main thread, before the
		// caller reads the notification.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static NotificationManager notifications() {
		return (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The notification's expanded view as the system shows it. */
	private static View shownView(int id) {
		// Inflates the RemoteViews of the expanded layout into a real View so its TextViews can be
		// read; null means there is no parent view.
		return shadowOf(notifications()).getNotification(id).bigContentView.apply(App.instance, null);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The screen of that class among those started so far (the others are dropped). */
	private static Intent started(Class<?> screen) {
		// Lets 1.1 seconds pass on the main looper so screens started after a delay are recorded
		// before the queue is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		Intent found = null;
		// Drains every started intent; if the class was started more than once, the last one is
		// kept.
		for (Intent intent; (intent = shadowOf(App.instance).getNextStartedActivity()) != null; ) {
			if (screen.getName().equals(intent.getComponent().getClassName())) found = intent;
		}
		assertNotNull(screen.getName(), found);
		return found;
	}

	/**
	 * Polls for up to 100 rounds, each a 30 ms real sleep plus 100 ms of looper time (about 10
	 * simulated seconds), then fails if the condition still does not hold.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void morningAlarmShowsTodaysVerseWithTheChosenSoundAndOpensIt() throws Exception {
		// The sound is chosen before the alarm fires, so the posted channel is expected to carry
		// the church bell sound.
		NotificationSounds.INSTANCE.saveSound("notification_church");
		VodInfo today = VodManager.getInstance().getVodInfo(App.instance, DateUtils.getTodayString(), false);

		fireReminder(VOD_ACTION);

		// The morning verse notification is read back under id 1002.
		Notification shown = shadowOf(notifications()).getNotification(1002);
		assertEquals("vod-notification-channel-day-31-vibration", shown.getChannelId());
		// The channel's sound is the raw resource's android.resource URI, built from the package
		// name and the resource id.
		assertEquals(Uri.parse("android.resource://" + App.instance.getPackageName() + "/" + R.raw.local_noti_church_bell_sound),
				notifications().getNotificationChannel(shown.getChannelId()).getSound());
		View view = shownView(1002);
		assertEquals(App.instance.getString(R.string.verse_of_today), text(view, R.id.tv_title));
		// The body is the verse and its reference joined by one space.
		assertEquals(today.verse + " " + today.reference, text(view, R.id.tv_content));

		// Tapped: the splash, then the main screen, then today's verse.
		view.findViewById(R.id.linear_parent).performClick();
		Intent opened = shadowOf(App.instance).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("typeVodDetail", opened.getStringExtra("detailType"));
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, opened).setup();
		Intent main = started(MainActivity.class);
		ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
		Intent detail = started(DetailActivity.class);
		assertEquals(DateUtils.getTodayString(), detail.getStringExtra("detailVodDate"));
		// The default here is true, so this passes only if the intent carries is_night set to
		// false.
		assertFalse(detail.getBooleanExtra("is_night", true));
		// Closed again, so the app counts as closed for the reminders of the other tests.
		splash.pause().stop().destroy();
		mainScreen.pause().stop().destroy();
	}

	@Test
	public void planAndQuizAlarmsShowTheirReminders() throws Exception {
		fireReminder(PLAN_ACTION);
		// Plan and quiz reminders both post under id 1003, so the quiz notification below replaces
		// this one; each is read right after its own alarm.
		View plan = shownView(1003);
		assertEquals(App.instance.getString(R.string.plan_notification_title), text(plan, R.id.tv_title));
		assertEquals(App.instance.getString(R.string.plan_notification_content), text(plan, R.id.tv_content));
		assertEquals("plan-notification-channel", shadowOf(notifications()).getNotification(1003).getChannelId());

		fireReminder(QUIZ_ACTION);
		View quiz = shownView(1003);
		assertEquals(App.instance.getString(R.string.quiz_alarm), text(quiz, R.id.tv_title));
		assertEquals(App.instance.getString(R.string.quiz_notification_content), text(quiz, R.id.tv_content));
		assertEquals("quiz-notification-channel", shadowOf(notifications()).getNotification(1003).getChannelId());
	}

	@Test
	public void withTheOverlayAllowedAReminderShowsTheFloatingVerseCard() throws Exception {
		// Makes Robolectric report the overlay permission as granted; the window check below
		// depends on it.
		ShadowSettings.setCanDrawOverlays(true);
		// The card shows the morning verse until the night reminder's time: 23:59 keeps it morning.
		NightReminder.getInstance().saveTime(23, 59);
		Prefs.putBoolean(NightReminder.getInstance().getUserSetKey(), true);
		VodInfo today = VodManager.getInstance().getVodInfo(App.instance, DateUtils.getTodayString(), false);

		fireReminder(VOD_ACTION);

		ShadowWindowManagerImpl windows = Shadow.extract(App.instance.getSystemService(Context.WINDOW_SERVICE));
		List<View> views = windows.getViews();
		// Exactly one window view, the card, is expected to have been added.
		assertEquals(1, views.size());
		View card = views.get(0);
		// The verse text may arrive after the card is added, so the test waits for it.
		waitFor(() -> today.verse.equals(text(card, R.id.verse_tv)));

		Touch.tap(card.findViewById(R.id.rl_content));
		Intent opened = shadowOf(App.instance).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("typeVodDetail", opened.getStringExtra("detailType"));
		// Tapping the card also removes its view from the window manager.
		assertTrue(windows.getViews().isEmpty());
	}
}
