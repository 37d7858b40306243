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
import com.selravel.faithachieve.manager.AchievementManager;

import kjv.bible.tik.en.R;

import java.time.Duration;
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
}
