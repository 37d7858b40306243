/*
 * Drives MainActivity's bottom bar (rl_bottom) and the screens its tabs lead to. tap() clicks a
 * bar child and returns a visible fragment once the looper has run for 600 ms. opened() empties
 * the queue of started activities, taps a view and returns the class of the activity that tap
 * started. The tests cover which fragment and MainTabHelper.currentTabTag each index gives, the
 * Bible tab as the start for an organic install, the mood entry that a DailyScrollEvent reveals,
 * and the Me tab's dots that clear once their screens are opened.
 */
package com.selravel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selravel.activity.tabs.MainTabHelper;
import com.selravel.base.App;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.devotion.activity.DodListActivity;
import com.selravel.faithachieve.FaithAchievementActivity;
import com.selravel.home.view.fragment.BibleReadFragment;
import com.selravel.home.view.fragment.MeUIFragment;
import com.selravel.newhome.fragment.MainDailyFragment;
import com.selravel.plan.activity.PlanNewActivity;
import com.selravel.podcast.view.activity.PodcastListActivity;
import com.selravel.quiz.view.fragment.QuizDailyPuzzleFragment;
import com.selravel.quote.activity.QuotesActivity;
import com.selravel.testing.Touch;
import com.selravel.vod.activity.VodListActivity;
import com.selravel.yuku.alkitab.base.activity.MarkerListActivity;

import java.time.Duration;

import app.event.EventBusManager;
import app.prefs.Prefs;
import core.common.event.DailyScrollEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kjv.bible.tik.en.R;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	/**
	 * idleFor moves the looper's clock 600 ms ahead and runs every task that falls due, so delayed
	 * posts within that span run too; real time does not pass.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** Taps the bottom bar item at index and gives the fragment that shows after it. */
	private static Fragment tap(MainActivity activity, int index) {
		ViewGroup bar = activity.findViewById(R.id.rl_bottom);
		Touch.tap(bar.getChildAt(index));
		idle();
		// The first visible fragment in getFragments order is returned; null if none shows.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment.isVisible()) return fragment;
		}
		return null;
	}

	private static String opened(MainActivity activity, int id) {
		// Drains the queue so the intent read after the tap is this tap's, not one left by the
		// activity's start or an earlier tap; the empty body is all the loop needs.
		while (shadowOf(App.instance).getNextStartedActivity() != null) {
		}
		Touch.tap(activity.findViewById(id));
		idle();
		Intent intent = shadowOf(App.instance).getNextStartedActivity();
		// Null when the tap started no activity.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void theBottomBarSwitchesTheFourTabsAndTheMeTabOpensItsScreens() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();

		// Indexes map 0 Today, 1 Bible, 2 Quiz, 3 Me; tapping 2, 0, 1, 3 makes every tap leave a
		// different tab, and each tap also sets currentTabTag.
		assertTrue(tap(activity, 2) instanceof QuizDailyPuzzleFragment);
		assertEquals(QuizDailyPuzzleFragment.getFragmentTag(), MainTabHelper.currentTabTag);
		assertTrue(tap(activity, 0) instanceof MainDailyFragment);
		assertEquals(MainDailyFragment.TAG, MainTabHelper.currentTabTag);
		assertTrue(tap(activity, 1) instanceof BibleReadFragment);
		assertEquals("BibleReadFragment", MainTabHelper.currentTabTag);
		assertTrue(tap(activity, 3) instanceof MeUIFragment);
		assertEquals("MeUIFragment", MainTabHelper.currentTabTag);

		// These views live on the Me tab, which the last tap left showing; each opened() call
		// starts from an empty queue.
		assertEquals(PlanNewActivity.class.getName(), opened(activity, R.id.planMfiv));
		assertEquals(VodListActivity.class.getName(), opened(activity, R.id.verseMfiv));
		assertEquals(DodListActivity.class.getName(), opened(activity, R.id.devotionMfiv));
		assertEquals(PodcastListActivity.class.getName(), opened(activity, R.id.podcastMfiv));
		assertEquals(SettingActivity.class.getName(), opened(activity, R.id.settingMfiv));
		assertEquals(FaithAchievementActivity.class.getName(), opened(activity, R.id.faithAchievementCl));
	}

	@Test
	public void anOrganicInstallOpensOnTheBiblePageWithTheBibleTabMarked() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		Fragment shown = null;
		// Unlike tap(), this keeps the last visible fragment rather than the first.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment.isVisible()) shown = fragment;
		}
		assertTrue(shown instanceof BibleReadFragment);
		assertEquals("BibleReadFragment", MainTabHelper.currentTabTag);
		ViewGroup bar = activity.findViewById(R.id.rl_bottom);
		int highlight = ThemeHelper.getInstance().getColor(R.attr.tabBarHighlight);
		// Child 1 of each bar item is its title TextView: the Bible item (index 1) must carry the
		// tabBarHighlight colour and the Today item (index 0) must not.
		assertEquals(highlight, ((TextView) ((ViewGroup) bar.getChildAt(1)).getChildAt(1)).getCurrentTextColor());
		assertNotEquals(highlight, ((TextView) ((ViewGroup) bar.getChildAt(0)).getChildAt(1)).getCurrentTextColor());
	}

	@Test
	public void theTodayTabsMoodEntryShowsOnceTheDayIsScrolledAndOpensTheQuotes() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// An organic install opens on the Bible page: the user goes to it, then to Today.
		tap(activity, 1);
		tap(activity, 0);
		// The mood entry starts hidden on the Today tab.
		assertEquals(View.GONE, activity.findViewById(R.id.moodView).getVisibility());
		// A DailyScrollEvent carrying true, posted through EventBusManager, is what reveals the
		// mood entry; the idle lets it be handled before the check.
		EventBusManager.post(new DailyScrollEvent(true));
		idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.moodView).getVisibility());
		assertEquals(QuotesActivity.class.getName(), opened(activity, R.id.moodView));
	}

	@Test
	public void theMeTabsDotsShowWhatIsNewUntilItIsOpened() {
		// A verse highlighted in the reader and the plans not yet visited, as the app keeps them.
		Prefs.putString("key_current_operation", "highlight");
		Prefs.putBoolean("key_show_me_plan_dot2", true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(activity, 3);
		View highlightDot = activity.findViewById(R.id.highlightMiv).findViewById(R.id.marksDotIv);
		View planDot = activity.findViewById(R.id.planMfiv).findViewById(R.id.featureDotIv);
		// isShown needs the view and all its parents visible; width > 0 also needs it laid out
		// with a size.
		assertTrue(highlightDot.isShown() && highlightDot.getWidth() > 0);
		assertTrue(planDot.isShown() && planDot.getWidth() > 0);
		// Only the highlight operation was set in Prefs, so the notes item shows no dot.
		assertFalse(activity.findViewById(R.id.notesMiv).findViewById(R.id.marksDotIv).isShown());

		assertEquals(MarkerListActivity.class.getName(), opened(activity, R.id.highlightMiv));
		assertEquals(PlanNewActivity.class.getName(), opened(activity, R.id.planMfiv));
		// The same dot views found before are checked again after their screens were opened.
		assertFalse(highlightDot.isShown());
		assertFalse(planDot.isShown());
	}
}
