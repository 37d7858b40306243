/*
 * Tests the faith achievements across the app: a triggered achievement listed in colour, the
 * reading streak counted once a day with its reached dialog and the Me tab dot, a missed day
 * starting it over, the stages shown in the detail dialog, the collector counted from older
 * favourites, and a share counted toward the spreader. Every test runs against one local
 * StandInServer whose address the app reads from system properties, and each one starts with the
 * achievement table emptied. saveStreak seeds the streak row and then resets the live id and the
 * dialog flag, so what a test sees after that comes from the screens it opens. Saving and counting
 * run in the background, so each check waits through waitFor.
 */
package com.selravel.faithachieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selravel.activity.MainActivity;
import com.selravel.base.App;
import com.selravel.base.BaseActivity;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.FaithAchievement;
import com.selravel.bean.db.model.Favourite;
import com.selravel.bean.repository.FavoriteSyncRepository;
import com.selravel.faithachieve.calculate.FaithAchievementManager;
import com.selravel.faithachieve.manager.AchievementManager;
import com.selravel.faithachieve.model.FaithAchievementStageBean;
import com.selravel.faithachieve.view.FaithAchievementDetailDialog;
import com.selravel.faithachieve.view.FaithAchievementGetDialog;
import com.selravel.testing.Touch;
import com.selravel.utils.DateUtils;

import app.prefs.Prefs;
import app.study.stats.FaithAchievementRepo;
import kjv.bible.tik.en.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FaithAchievementTest {

	private static StandInServer server;

	@Before
	public void startUp() throws IOException {
		if (server == null) {
			// Port 0 takes any free port; the API base URL and the image host both point at it.
			server = StandInServer.start(0);
			System.setProperty("kjv.api.baseUrl", server.getBaseUrl());
			System.setProperty("kjv.image.host", "http://127.0.0.1:" + server.getPort());
		}
		// Emptying the table keeps an achievement saved by one test from counting in the next.
		DbManager.getDaoSession().getFaithAchievementDao().deleteAll();
	}

	/**
	 * Each round sleeps 30 ms and moves the looper clock 100 ms, so delayed posts run as well.
	 * With 100 rounds that is about 3 s of sleep and 10 s of looper time before the final assert
	 * fails.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void anEarnedAchievementIsListedInColourAndTheOthersInGrey() throws InterruptedException {
		// A bare BaseActivity is enough of a screen to trigger an achievement from.
		BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// The Quiz tab does this when a puzzle piece is won.
		AchievementManager.triggerAchievement(screen, "achievement_11");
		// The live data carries the id once the trigger has been handled.
		waitFor(() -> "achievement_11".equals(AchievementManager.achievementIdLiveData.getValue()));

		FaithAchievementActivity list = Robolectric.buildActivity(FaithAchievementActivity.class).setup().get();
		RecyclerView groups = list.findViewById(R.id.recyclerView);
		// The list has two groups, the earned and the rest; the wait is for the second group's
		// awards to be filled.
		waitFor(() -> groups.getChildCount() == 2
				&& ((ViewGroup) groups.getChildAt(1).findViewById(R.id.awardContainer)).getChildCount() > 0);

		ViewGroup earned = groups.getChildAt(0).findViewById(R.id.awardContainer);
		// With only achievement_11 earned, the earned group has one award, titled new_study_way.
		assertEquals(1, earned.getChildCount());
		assertEquals(list.getString(R.string.new_study_way),
				((TextView) earned.getChildAt(0).findViewById(R.id.faithAchievementTitleTv)).getText().toString());
		// An earned award's icon has no colour filter, so it shows in colour; the pending ones
		// carry a filter, which greys them.
		assertNull(((ImageView) earned.getChildAt(0).findViewById(R.id.faithAchievementIv)).getColorFilter());
		ViewGroup pending = groups.getChildAt(1).findViewById(R.id.awardContainer);
		// Ten awards are left, which makes eleven with the one earned.
		assertEquals(10, pending.getChildCount());
		assertNotNull(((ImageView) pending.getChildAt(0).findViewById(R.id.faithAchievementIv)).getColorFilter());
	}

	/** Saves achievement_1 (the streak) counted up to the given day, last counted lastDayAgo days ago. */
	private static void saveStreak(int days, int lastDayAgo, List<FaithAchievementStageBean> arrived) throws InterruptedException {
		// Marks the pass over older data as done; the collector test below sets this false to run
		// it.
		Prefs.putBoolean("is_deal_old_data_for_faith_achievement", true);
		Prefs.putString("old_user_achievement_id", "");
		FaithAchievement streak = new FaithAchievement();
		streak.setAchievementId("achievement_1");
		streak.setStage(days);
		streak.setArrivesList(arrived);
		Calendar last = Calendar.getInstance();
		// The last count is put lastDayAgo days back from now, e.g. 1 means yesterday.
		last.add(Calendar.DAY_OF_MONTH, -lastDayAgo);
		streak.setLastUpdateTime(last.getTimeInMillis());
		AchievementManager.INSTANCE.saveUserAchievement(streak);
		// It is saved in the background.
		waitFor(() -> AchievementManager.INSTANCE.getUserAchievement("achievement_1") != null);
		// Clearing the live id and the shown flag makes the next dialog depend only on the count
		// the screen makes.
		AchievementManager.achievementIdLiveData.setValue("");
		AchievementManager.setDialogShown(false);
	}

	private static long reachedDialogsShown() {
		// Only the reached-stage dialogs count among all the dialogs shown.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof FaithAchievementGetDialog).count();
	}

	@Test
	public void theThirdDayInARowShowsItsDialogOnceOnTheNextScreenAndTheMeCardDot() throws InterruptedException {
		// A streak of 2 last counted yesterday: opening the app today makes it 3, which reaches
		// the first stage and adds one entry to the arrived list.
		saveStreak(2, 1, new ArrayList<>());
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> reachedDialogsShown() == 1);
		FaithAchievement streak = AchievementManager.INSTANCE.getUserAchievement("achievement_1");
		assertEquals(3, streak.getStage());
		assertEquals(1, streak.getArrivesList().size());

		// Pausing and resuming runs the screen's checks again, and the count staying at 1 shows
		// the dialog is not shown twice.
		main.pause().resume();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, reachedDialogsShown());

		ViewGroup bar = main.get().findViewById(R.id.rl_bottom);
		// The fourth tab of the bar is Me, where the dot is shown.
		Touch.tap(bar.getChildAt(3));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.achievementDotIv).getVisibility());
	}

	@Test
	public void aMissedDayStartsTheStreakAgain() throws InterruptedException {
		// Last counted two days ago means yesterday was missed, so opening the app sets the stage
		// back to 1, empties the arrived list and shows no dialog.
		saveStreak(2, 2, new ArrayList<>());
		Robolectric.buildActivity(BaseActivity.class).setup();
		waitFor(() -> AchievementManager.INSTANCE.getUserAchievement("achievement_1").getStage() == 1);
		assertTrue(AchievementManager.INSTANCE.getUserAchievement("achievement_1").getArrivesList().isEmpty());
		assertEquals(0, reachedDialogsShown());
	}

	@Test
	public void anAchievementClickedInTheListShowsItsStages() throws InterruptedException {
		// The streak is at 3, with stage 3 reached today.
		saveStreak(3, 0, new ArrayList<>(Collections.singletonList(new FaithAchievementStageBean(3, DateUtils.getTodayString()))));
		FaithAchievementActivity list = Robolectric.buildActivity(FaithAchievementActivity.class).setup().get();
		RecyclerView groups = list.findViewById(R.id.recyclerView);
		// The wait is for both groups to be in the adapter and at least one row laid out, so the
		// tap below has a view to hit.
		waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2 && groups.getChildCount() > 0);
		Touch.tap(((ViewGroup) groups.getChildAt(0).findViewById(R.id.awardContainer)).getChildAt(0));

		FaithAchievementDetailDialog detail = (FaithAchievementDetailDialog) ShadowDialog.getLatestDialog();
		ViewGroup stages = detail.findViewById(R.id.faithRewardStageLl);
		// Two rows are expected: the next stage and the one already reached.
		waitFor(() -> stages.getChildCount() == 2);
		assertEquals(list.getString(R.string.streak_connect), ((TextView) detail.findViewById(R.id.faithRewardTitleTv)).getText().toString());
		// The next stage to reach, with the progress to it, then the stage reached.
		assertEquals("3/7", ((TextView) stages.getChildAt(0).findViewById(R.id.progressTv)).getText().toString());
		assertEquals(View.VISIBLE, stages.getChildAt(1).findViewById(R.id.faithAchievementDateTv).getVisibility());
	}

	@Test
	public void theCollectorsStageIsDatedByTheDayItsFavouriteWasAdded() throws InterruptedException {
		// Three devotions kept on three days, the newest devotion first.
		Calendar added = Calendar.getInstance();
		// The date starts 35 days back and each pass adds 10 before use: day 3 is kept 25 days
		// ago, day 2 15 days ago and day 1 5 days ago.
		added.add(Calendar.DAY_OF_MONTH, -35);
		for (int day = 3; day >= 1; day--) {
			Favourite favourite = new Favourite();
			favourite.userId = FavoriteSyncRepository.getCurrentUserId();
			favourite.type = "dod";
			favourite.title = "2024010" + day;
			added.add(Calendar.DAY_OF_MONTH, 10);
			favourite.createTime = added.getTimeInMillis();
			DbManager.getDaoSession().getFavouriteDao().insert(favourite);
		}
		// An update from before the achievements counts them once.
		Prefs.putBoolean("is_deal_old_data_for_faith_achievement", false);
		// calculateOldData counts the stored favourites once, in the background.
		FaithAchievementManager.calculateOldData(false);
		waitFor(() -> AchievementManager.INSTANCE.getUserAchievement("achievement_8") != null);

		List<FaithAchievementStageBean> stages = AchievementManager.INSTANCE.getUserAchievement("achievement_8").getArrivesList();
		// The third was kept five days ago.
		assertEquals(Collections.singletonList(new FaithAchievementStageBean(3, new SimpleDateFormat("yyyyMMdd").format(added.getTime()))), stages);
	}

	@Test
	public void sharingTheDevotionImageCountsTowardTheGospelSpreader() throws InterruptedException {
		// An install from a campaign opens on the Today tab.
		Prefs.putString("key_af_status", "Non-organic");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ViewPager pager = main.get().findViewById(R.id.viewPager);
		// The Today page is set directly, with no smooth scroll, so it is current at once.
		pager.setCurrentItem(1, false);
		// The tap needs the share view to be laid out, or it would hit a view with no size.
		waitFor(() -> pager.getChildAt(1) != null && pager.getChildAt(1).findViewById(R.id.shareCount) != null
				&& pager.getChildAt(1).findViewById(R.id.shareCount).isLaidOut());
		Touch.tap(pager.getChildAt(1).findViewById(R.id.shareCount));
		boolean[] shared = {false};
		waitFor(() -> {
			// This drains every activity started so far; any ACTION_SEND among them counts as the
			// share. The array lets the lambda keep the flag from one round to the next.
			for (Intent sent; (sent = shadowOf(App.instance).getNextStartedActivity()) != null; ) {
				shared[0] |= Intent.ACTION_SEND.equals(sent.getAction());
			}
			return shared[0];
		});

		// Back from the share sheet.
		main.pause().resume();
		// The share is counted on coming back, which sets the spreader's stage to 1 and the share
		// count in the repo config to 1.
		waitFor(() -> AchievementManager.INSTANCE.getUserAchievement("achievement_7") != null
				&& AchievementManager.INSTANCE.getUserAchievement("achievement_7").getStage() == 1);
		assertEquals(1, FaithAchievementRepo.INSTANCE.getConfig().getShareCount());
	}
}
