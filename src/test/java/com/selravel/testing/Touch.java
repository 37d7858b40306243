package com.selravel.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/**
 * Taps a view as a user's finger does: the view is scrolled into sight as a user would scroll to
 * it, must be shown with a size inside its window, and the touch goes down and up at its centre
 * through the window's root, so that whatever lies on top of it there takes the tap.
 */
public final class Touch {

	private Touch() {
	}

	public static void tap(View view) {
		idle();
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		idle();
		assertTrue(view + " is not shown", view.isShown());
		assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
		View root = view.getRootView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		assertTrue(view + " lies outside its window at " + x + "," + y,
				x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
		long time = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
		root.dispatchTouchEvent(down);
		down.recycle();
		MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0);
		root.dispatchTouchEvent(up);
		up.recycle();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
