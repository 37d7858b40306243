package com.selravel.notification.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.selravel.activity.MainActivity;
import com.selravel.activity.OverDrawActivity;
import com.selravel.activity.PushGuideActivity;
import com.selravel.base.App;
import com.selravel.testing.Touch;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kjv.bible.tik.en.R;

/**
 * Once the overlay was asked for, the main screen asks for the notification permission (not
 * allowed here on SDK 35): the system prompt first, the push guide a week after the install.
 */
@RunWith(RobolectricTestRunner.class)
public class PushGuideTest {

	private static MainActivity openMainAfterTheOverlayWasAsked(int daysSinceInstall) {
		shadowOf(App.instance.getPackageManager()).getInternalMutablePackageInfo(App.instance.getPackageName())
				.firstInstallTime = System.currentTimeMillis() - Duration.ofDays(daysSinceInstall).toMillis();
		Robolectric.buildActivity(OverDrawActivity.class).setup();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return main;
	}

	@Test
	public void aWeekAfterTheInstallTheMainScreenShowsThePushGuide() {
		openMainAfterTheOverlayWasAsked(8);

		Intent guide = null;
		for (Intent started; (started = shadowOf(App.instance).getNextStartedActivity()) != null; ) {
			if (started.getComponent() != null
					&& PushGuideActivity.class.getName().equals(started.getComponent().getClassName())) {
				guide = started;
			}
		}
		// Its Got it button, at the foot of the guide, closes it.
		PushGuideActivity shown = Robolectric.buildActivity(PushGuideActivity.class, guide).setup().get();
		Touch.tap(shown.findViewById(R.id.gotItButton));
		assertTrue(shown.isFinishing());
	}

	@Test
	public void beforeThatTheMainScreenAsksWithTheSystemPrompt() {
		MainActivity main = openMainAfterTheOverlayWasAsked(0);

		assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
	}
}
