/*
 * Checks two quiz pieces without any screen: the free-level progress loads its questions, judges
 * answers and keeps its right and combo counts, and the puzzle splitter cuts a drawable into a
 * whole image and four pieces. progress is a shared singleton, so it is reset before use.
 */
package com.selravel.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selravel.quiz.view.entity.BibleQuiz;
import com.selravel.quiz.view.entity.PuzzleShatterImageBean;
import com.selravel.quiz.view.manager.puzzle.PuzzleImageSplitter;

import app.quiz.feedback.QuizFreeProgress;
import kjv.bible.tik.en.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	@Test
	public void aFreeLevelLoadsAndItsAnswersAreJudged() {
		QuizFreeProgress progress = QuizFreeProgress.Companion.getInstance();
		progress.reset();

		// toBlocking().single() waits until the load emits its one result, so the questions can be
		// read right after.
		assertTrue(progress.loadQuizzes().toBlocking().single());
		BibleQuiz quiz = progress.getQuiz(0);
		assertFalse(quiz.getQuizTitle().isEmpty());
		assertEquals(4, quiz.getQuizAnswer().size());
		int right = quiz.rightIndex();
		assertTrue(quiz.isRight(right));
		// (right + 1) % 4 is always one of the other three answers.
		assertFalse(quiz.isRight((right + 1) % 4));

		progress.recordRightAnswer();
		progress.increaseCombo();
		// A wrong answer resets the combo to 0 but leaves the right count at 1.
		progress.recordWrongAnswer();
		assertEquals(1, progress.getRightCount());
		assertEquals(0, progress.getComboCount());
	}

	@Test
	public void theLocalPuzzleImageIsCutIntoFourPieces() {
		PuzzleShatterImageBean image = PuzzleImageSplitter.INSTANCE.createPuzzleFromResource(R.drawable.icon_quiz_puzzle_1);

		assertNotNull(image.getWholeImage());
		assertEquals(4, image.getShatterList().size());
	}
}
