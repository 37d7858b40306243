/*
 * Drives the quiz screens under Robolectric: the daily challenge started from the main screen's
 * quiz tab, its questions, answers and sounds, a free level played to its end, the records page,
 * and a fourth finished challenge in a week with no puzzle. The tests share state through
 * singletons such as QuizChallengeManager, QuizFreeProgress and SoundPoolUtil, and through a
 * database that lives as long as the process. For that reason each test first empties the amen and
 * puzzle tables. Questions load off the main thread, so playChallenge and the tests wait with
 * waitFor before they tap, and then take each right answer from the manager.
 */
package com.selravel.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.selravel.activity.MainActivity;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.repository.AmenInfoBiz;
import com.selravel.bean.repository.QuizPuzzleRepository;
import com.selravel.quiz.view.activity.QuizFreeLevelActivity;
import com.selravel.quiz.view.entity.BibleQuiz;
import com.selravel.quiz.view.activity.QuizPuzzleChallengeActivity;
import com.selravel.quiz.view.activity.QuizPuzzleRecordActivity;
import com.selravel.quiz.view.manager.puzzle.QuizPuzzleManager;
import com.selravel.testing.Touch;
import com.selravel.utils.DateUtils;
import com.selravel.utils.SoundPoolUtil;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.prefs.Prefs;
import core.app.image.ImageUrlBuilder;
import standin.server.StandInServer;
import app.quiz.feedback.QuizChallengeManager;
import app.quiz.feedback.QuizFreeProgress;
import kjv.bible.tik.en.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class QuizScreensTest {

	/**
	 * Runs once for the class, so image URLs point at the StandInServer before any screen in these
	 * tests builds one.
	 */
	@BeforeClass
	public static void startImageHost() throws IOException {
		System.setProperty(ImageUrlBuilder.HOST_PROPERTY, StandInServer.start(0).getBaseUrl());
	}

	/**
	 * Each test starts with no challenge records and no weekly puzzles, so checks such as
	 * hasChallengeOnDate and the weekly count see only what that test did.
	 */
	@Before
	public void startUp() {
		// The database outlives a test in this process.
		DbManager.getInstance().getAmenInfoDao().deleteAll();
		DbManager.getDaoSession().getQuizPuzzleDataDao().deleteAll();
	}

	/**
	 * Polls up to 100 rounds. Each round sleeps 30 ms of real time so background threads can work,
	 * then advances the main looper by 100 ms so posted and delayed work runs. That gives at most
	 * about 3 s of real time and 10 s of looper time. The condition is checked once more after the
	 * loop, so a condition met in the last round still passes; otherwise the assert fails the
	 * test.
	 */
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
		// The questions arrive asynchronously; the first one being present means the set is
		// loaded.
		waitFor(() -> QuizChallengeManager.INSTANCE.getQuiz(0, 0) != null);
		// Runs whatever the load posted, so the first question is on screen before the first tap.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < rightAnswers.length; i++) {
			int right = QuizChallengeManager.INSTANCE.getQuiz(i, 0).rightIndex();
			// A wrong answer is the next child, wrapping at four: a right index of 3 taps child 0,
			// and a right index of 1 taps child 2.
			Touch.tap(answers.getChildAt(rightAnswers[i] ? right : (right + 1) % 4));
			// Three seconds lets the answer's feedback play and the next question appear before
			// the next tap.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		}
		return activity;
	}

	/** The main screen on its Study tab. */
	private static ActivityController<MainActivity> showQuizTab() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The third child of the bottom bar is the quiz tab. It is tapped through Touch, so it
		// must be shown and have a size.
		Touch.tap(((ViewGroup) main.get().findViewById(R.id.rl_bottom)).getChildAt(2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		return main;
	}

	@Test
	public void theQuizTabStartsTodaysChallengeAndShowsItDone() throws InterruptedException {
		MainActivity host = showQuizTab().get();
		View start = host.findViewById(R.id.startPuzzleTv);
		assertEquals(View.VISIBLE, start.getVisibility());

		Touch.tap(start);
		// Under Robolectric, starting an activity only records the intent, so the challenge screen
		// is built separately by playChallenge.
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(QuizPuzzleChallengeActivity.class.getName(), next.getComponent().getClassName());

		playChallenge(true, true, true);
		// The main screen switches to its countdown once it learns that the day's challenge is
		// done, which can take several looper rounds, so the test waits rather than checking at
		// once.
		waitFor(() -> host.findViewById(R.id.countDownTimeCl).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, start.getVisibility());
	}

	@Test
	public void threeRightAnswersFinishTheDaysChallenge() throws InterruptedException {
		String today = DateUtils.getTodayString();

		QuizPuzzleChallengeActivity activity = playChallenge(true, true, true);

		// After the third right answer the challenge screen finishes itself. Today gets a
		// challenge record, and the week containing today counts one.
		assertTrue(activity.isFinishing());
		assertTrue(AmenInfoBiz.hasChallengeOnDate(today));
		assertEquals(1, QuizPuzzleManager.INSTANCE.getThoughtCountInWeek(today));
	}

	@Test
	public void aWrongAnswerPlaysTheWrongSoundAndTheTabOffersARetry() throws Exception {
		// The Quiz tab loads the sounds.
		ActivityController<MainActivity> main = showQuizTab();
		MainActivity host = main.get();
		// The pool is a private field, read by reflection. It becomes non-null only once the quiz
		// tab has begun loading its sounds, so the test waits for that before shadowing it.
		Field pool = SoundPoolUtil.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		waitFor(() -> {
			try {
				return pool.get(SoundPoolUtil.INSTANCE) != null;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		// The shadow records every resource id played, which the asserts below read.
		ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(SoundPoolUtil.INSTANCE));

		// The challenge covers the main screen until it ends.
		main.pause().stop();
		// Right, wrong, right: one miss is enough to fail the day's challenge.
		QuizPuzzleChallengeActivity activity = playChallenge(true, false, true);
		// Sounds are played on a HandlerThread named quiz_sound. Idling its looper runs the play
		// requests queued there before the asserts check what was played.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("quiz_sound")) {
				shadowOf(((HandlerThread) thread).getLooper()).idle();
			}
		}

		assertTrue(sounds.wasResourcePlayed(R.raw.quiz_sound1));
		assertTrue(sounds.wasResourcePlayed(R.raw.quiz_wrong));
		assertTrue(activity.isFinishing());
		// With a wrong answer in the set, no challenge is recorded for today.
		assertFalse(AmenInfoBiz.hasChallengeOnDate(DateUtils.getTodayString()));
		// The main screen comes back to the front as it does when the challenge ends. One second
		// of looper time lets the tab refresh its button to the retry text and its description to
		// the failure tip.
		main.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(host.getString(R.string.retry), ((TextView) host.findViewById(R.id.startPuzzleTv)).getText().toString());
		assertEquals(host.getString(R.string.quiz_challenge_result_fail_tips), ((TextView) host.findViewById(R.id.dcPuzzleDescTv)).getText().toString());
	}

	@Test
	public void theDailyChallengeShowsItsQuestionAndItsFourAnswers() throws InterruptedException {
		// Builds the challenge screen directly, without the main screen, and reads the first
		// loaded question to compare against what is shown.
		QuizPuzzleChallengeActivity activity = Robolectric.buildActivity(QuizPuzzleChallengeActivity.class).setup().get();
		waitFor(() -> QuizChallengeManager.INSTANCE.getQuiz(0, 0) != null);
		shadowOf(Looper.getMainLooper()).idle();
		BibleQuiz quiz = QuizChallengeManager.INSTANCE.getQuiz(0, 0);
		TextView question = activity.findViewById(R.id.quizTitleTv);
		assertEquals(quiz.getQuizTitle(), question.getText().toString());
		// Shown with a height means the question is laid out on screen, not merely set on a hidden
		// view.
		assertTrue(question.isShown() && question.getHeight() > 0);
		ViewGroup answers = activity.findViewById(R.id.quizAnswerMain);
		for (int i = 0; i < 4; i++) {
			View answer = answers.getChildAt(i);
			// endsWith allows the answer view to put text in front of the answer itself.
			assertTrue(((TextView) answer.findViewById(R.id.answerTv)).getText().toString().endsWith(quiz.getQuizAnswer().get(i)));
			assertTrue(answer.isShown() && answer.getHeight() > 0);
		}

		// The back view closes the screen.
		Touch.tap(activity.findViewById(R.id.backView));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFreeLevelAnsweredRightMovesToTheNextLevel() throws InterruptedException {
		// Starting at level 1 makes the test's outcome independent of any level an earlier test
		// left in the shared preferences.
		Prefs.putInt("quiz_free_level", 1);
		QuizFreeLevelActivity activity = Robolectric.buildActivity(QuizFreeLevelActivity.class).setup().get();
		ViewGroup answers = activity.findViewById(R.id.answerView);
		TextView asked = activity.findViewById(R.id.quizIndexTv);
		// A non-empty title means the level's questions are loaded and the first one is shown.
		waitFor(() -> ((TextView) activity.findViewById(R.id.quizTitleTv)).getText().length() > 0);
		for (int i = 0; i < 10; i++) {
			int right = QuizFreeProgress.Companion.getInstance().getQuiz(i).rightIndex();
			Touch.tap(answers.getChildAt(right));
			// The next question comes when the combo animation, read in the background, has played.
			String nextQuestion = activity.getString(R.string.quiz_question) + " " + (i + 2);
			// After the answer to question i, the index reads "question i+2"; for example, after
			// the first answer it reads "question 2". After the tenth answer there is no next
			// question, so the result view's next button appearing ends the wait instead.
			waitFor(() -> asked.getText().toString().equals(nextQuestion) || activity.findViewById(R.id.resultNextTv) != null);
		}

		assertEquals("10/10", ((TextView) activity.findViewById(R.id.scoreText)).getText().toString());
		View next = activity.findViewById(R.id.resultNextTv);
		// Ten right answers out of ten move the stored level on to 2.
		assertEquals(2, QuizFreeProgress.Companion.getInstance().getLevel());
		// Two seconds lets the result view settle before its next button is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Touch.tap(next);
		assertEquals(activity.getString(R.string.free_mode_level_title, "2"),
				((TextView) activity.findViewById(R.id.levelTitle)).getText().toString());
	}

	@Test
	public void theRecordsListAFinishedWeekAndTheDaysOfTheChallenge() throws Exception {
		// Seeds one finished weekly puzzle, dated the first day of this week, and one challenge
		// record for today. The records list should then hold that one week, and the week view
		// should mark that one day.
		String today = DateUtils.getTodayString();
		String weekStart = DateUtils.getWeekDateStrings(today).get(0);
		QuizPuzzleRepository.createQuizPuzzle(weekStart, "local:0");
		QuizPuzzleRepository.markPuzzleFinished(weekStart);
		AmenInfoBiz.saveAmen(today, "quiz_challenge");

		QuizPuzzleRecordActivity activity = Robolectric.buildActivity(QuizPuzzleRecordActivity.class).setup().get();
		RecyclerView records = activity.findViewById(R.id.recyclerView);
		// The adapter is set and the rows are laid out asynchronously, so the test waits for the
		// single row.
		waitFor(() -> records.getAdapter() != null && records.getChildCount() == 1);
		assertTrue(((TextView) records.getChildAt(0).findViewById(R.id.puzzleDateTv)).getText().toString().contains("-"));

		ViewPager pager = activity.findViewById(R.id.viewPager);
		// The second page shows the days of the week.
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// The trophy's light starts once it has a size.
		assertNotNull(((ImageView) activity.findViewById(R.id.rotatingLight)).getDrawable());
		ViewGroup week = activity.findViewById(R.id.dateWeekView);
		assertEquals(7, week.getChildCount());
		int trophies = 0;
		for (int i = 0; i < 7; i++) {
			TextView day = (TextView) week.getChildAt(i);
			// Index 1 of the compound drawables is the top drawable. Only a day with a challenge
			// should carry the success icon, and its label is the date's day part from index 6 on,
			// parsed to drop a leading zero: "05" becomes "5".
			if (shadowOf(day.getCompoundDrawables()[1]).getCreatedFromResId() == R.drawable.icon_quiz_free_level_success_all) {
				trophies++;
				assertEquals(String.valueOf(Integer.parseInt(today.substring(6))), day.getText().toString());
			}
		}
		assertEquals(1, trophies);
	}

	@Test
	public void theFourthChallengeOfAWeekWithNoPuzzleYetIsCountedWithoutACrash() {
		// Counting a fourth challenge when the week has no puzzle row must not throw, and it must
		// create or finish no puzzle.
		QuizPuzzleManager.INSTANCE.markPuzzleFinished(DateUtils.getTodayString(), 4);

		assertTrue(QuizPuzzleRepository.getFinishedPuzzles().isEmpty());
	}
}
