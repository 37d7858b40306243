package com.selravel.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.selravel.base.App;
import com.selravel.base.init.RemoteConfigHelper;
import com.selravel.base.theme.DefaultThemeProvider;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.repository.AmenInfoBiz;
import com.selravel.quiz.view.activity.QuizPuzzleChallengeActivity;
import com.selravel.quiz.view.fragment.QuizDailyPuzzleFragment;
import com.selravel.quiz.view.manager.puzzle.QuizPuzzleManager;
import com.selravel.utils.DateUtils;
import com.selravel.yuku.alkitab.base.util.FontUtils;

import app.quiz.feedback.QuizChallengeManager;
import kjv.bible.tik.en.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuizDailyChallengeTest {

	@Before
	public void startUp() {
		// What the app's startup does before any screen.
		ThemeHelper.getInstance().init(App.instance, new DefaultThemeProvider());
		FontUtils.getInstance().init();
		RemoteConfigHelper.initFirebase();
		RemoteConfigHelper.fetchRemoteConfig();
		// The database outlives a test in this process.
		DbManager.getInstance().getAmenInfoDao().deleteAll();
		DbManager.getDaoSession().getQuizPuzzleDataDao().deleteAll();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	/** Answers the challenge's questions, each right or wrong as given. */
	private static QuizPuzzleChallengeActivity playChallenge(boolean... rightAnswers) throws InterruptedException {
		QuizPuzzleChallengeActivity activity = Robolectric.buildActivity(QuizPuzzleChallengeActivity.class).setup().get();
		ViewGroup answers = activity.findViewById(R.id.quizAnswerMain);
		waitFor(() -> QuizChallengeManager.INSTANCE.getQuiz(0, 0) != null);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < rightAnswers.length; i++) {
			int right = QuizChallengeManager.INSTANCE.getQuiz(i, 0).rightIndex();
			answers.getChildAt(rightAnswers[i] ? right : (right + 1) % 4).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		}
		return activity;
	}

	private static AppCompatActivity showQuizTab() throws InterruptedException {
		AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new QuizDailyPuzzleFragment(), QuizDailyPuzzleFragment.getFragmentTag())
				.commitNow();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		return host;
	}

	@Test
	public void theQuizTabStartsTodaysChallengeAndShowsItDone() throws InterruptedException {
		AppCompatActivity host = showQuizTab();
		View start = host.findViewById(R.id.startPuzzleTv);
		assertEquals(View.VISIBLE, start.getVisibility());

		start.performClick();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(QuizPuzzleChallengeActivity.class.getName(), next.getComponent().getClassName());

		playChallenge(true, true, true);
		waitFor(() -> host.findViewById(R.id.countDownTimeCl).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, start.getVisibility());
	}

	@Test
	public void threeRightAnswersFinishTheDaysChallenge() throws InterruptedException {
		String today = DateUtils.getTodayString();

		QuizPuzzleChallengeActivity activity = playChallenge(true, true, true);

		assertTrue(activity.isFinishing());
		assertTrue(AmenInfoBiz.hasChallengeOnDate(today));
		assertEquals(1, QuizPuzzleManager.INSTANCE.getThoughtCountInWeek(today));
	}

	@Test
	public void aWrongAnswerFailsTheChallenge() throws InterruptedException {
		QuizPuzzleChallengeActivity activity = playChallenge(true, false, true);

		assertTrue(activity.isFinishing());
		assertFalse(AmenInfoBiz.hasChallengeOnDate(DateUtils.getTodayString()));
	}
}
