package com.selravel.notification.reminder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selravel.activity.MainActivity;
import com.selravel.activity.PushGuideActivity;
import com.selravel.base.App;

import app.prefs.Prefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push guide that the main screen opens (on SDK 35 here: notifications not allowed). */
@RunWith(RobolectricTestRunner.class)
public class PushGuideTest {

	@Test
	public void withNotificationsOffAWeekAfterInstallTheMainScreenShowsThePushGuide() {
		// A week after the install, once the overlay was asked for, with notifications not allowed.
		shadowOf(App.instance.getPackageManager()).getInternalMutablePackageInfo(App.instance.getPackageName())
				.firstInstallTime = System.currentTimeMillis() - Duration.ofDays(8).toMillis();
		Prefs.putBoolean("key_is_open_over_app", false);

		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		boolean guide = false;
		for (Intent started; (started = shadowOf(App.instance).getNextStartedActivity()) != null; ) {
			guide |= PushGuideActivity.class.getName().equals(started.getComponent().getClassName());
		}
		assertTrue(guide);
		Robolectric.buildActivity(PushGuideActivity.class).setup();
	}
}
