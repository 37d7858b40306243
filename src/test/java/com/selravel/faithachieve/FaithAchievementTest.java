package com.selravel.faithachieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravel.base.App;
import com.selravel.base.BaseActivity;
import com.selravel.base.theme.DefaultThemeProvider;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.FaithAchievement;
import com.selravel.faithachieve.manager.AchievementManager;

import app.prefs.Prefs;
import kjv.bible.tik.en.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FaithAchievementTest {

	@Before
	public void startUp() {
		ThemeHelper.getInstance().init(App.instance, new DefaultThemeProvider());
		DbManager.getDaoSession().getFaithAchievementDao().deleteAll();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void anEarnedAchievementIsListedInColourAndTheOthersInGrey() throws InterruptedException {
		BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// The Quiz tab does this when a puzzle piece is won.
		AchievementManager.triggerAchievement(screen, "achievement_11");
		waitFor(() -> "achievement_11".equals(AchievementManager.achievementIdLiveData.getValue()));

		FaithAchievementActivity list = Robolectric.buildActivity(FaithAchievementActivity.class).setup().get();
		RecyclerView groups = list.findViewById(R.id.recyclerView);
		waitFor(() -> groups.getChildCount() == 2
				&& ((ViewGroup) groups.getChildAt(1).findViewById(R.id.awardContainer)).getChildCount() > 0);

		ViewGroup earned = groups.getChildAt(0).findViewById(R.id.awardContainer);
		assertEquals(1, earned.getChildCount());
		assertEquals(list.getString(R.string.new_study_way),
				((TextView) earned.getChildAt(0).findViewById(R.id.faithAchievementTitleTv)).getText().toString());
		assertNull(((ImageView) earned.getChildAt(0).findViewById(R.id.faithAchievementIv)).getColorFilter());
		ViewGroup pending = groups.getChildAt(1).findViewById(R.id.awardContainer);
		assertEquals(10, pending.getChildCount());
		assertNotNull(((ImageView) pending.getChildAt(0).findViewById(R.id.faithAchievementIv)).getColorFilter());
	}

	/** Opens a screen with achievement_1 (the streak) counted up to the given day. */
	private static FaithAchievement openWithStreak(int days, int lastDayAgo) throws InterruptedException {
		Prefs.putBoolean("is_deal_old_data_for_faith_achievement", true);
		FaithAchievement streak = new FaithAchievement();
		streak.setAchievementId("achievement_1");
		streak.setStage(days);
		streak.setArrivesList(new ArrayList<>());
		Calendar last = Calendar.getInstance();
		last.add(Calendar.DAY_OF_MONTH, -lastDayAgo);
		streak.setLastUpdateTime(last.getTimeInMillis());
		AchievementManager.INSTANCE.saveUserAchievement(streak);
		AchievementManager.achievementIdLiveData.setValue(null);
		AchievementManager.setDialogShown(false);

		AchievementManager.maybeShowAchievementDialog(Robolectric.buildActivity(BaseActivity.class).setup().get());
		waitFor(() -> AchievementManager.achievementIdLiveData.getValue() != null);
		return AchievementManager.INSTANCE.getUserAchievement("achievement_1");
	}

	@Test
	public void theThirdDayInARowReachesTheStreakAndAMissedDayStartsItAgain() throws InterruptedException {
		FaithAchievement streak = openWithStreak(2, 1);
		assertEquals("achievement_1", AchievementManager.achievementIdLiveData.getValue());
		assertEquals(3, streak.getStage());
		assertEquals(1, streak.getArrivesList().size());

		DbManager.getDaoSession().getFaithAchievementDao().deleteAll();
		streak = openWithStreak(2, 2);
		assertEquals("", AchievementManager.achievementIdLiveData.getValue());
		assertEquals(1, streak.getStage());
		assertTrue(streak.getArrivesList().isEmpty());
	}
}
