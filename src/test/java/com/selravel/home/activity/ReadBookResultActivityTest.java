/*
 * Checks the screen shown at the end of a chapter, under Robolectric. The test saves read chapters
 * through ReadProgressBiz, then builds ReadBookResultActivity from an Intent carrying bookId and
 * chapterId, and reads its percent and title text. The saves build on each other within the test,
 * so the 98% case counts chapter 1 saved earlier.
 */
package com.selravel.home.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.selravel.base.App;
import com.selravel.bean.repository.ReadProgressBiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kjv.bible.tik.en.R;

@RunWith(RobolectricTestRunner.class)
public class ReadBookResultActivityTest {

	/**
	 * Built with setup, which runs create, start and resume, so the views hold their text before
	 * they are read.
	 */
	private static ReadBookResultActivity result(int book, int chapter) {
		Intent intent = new Intent(App.instance, ReadBookResultActivity.class).putExtra("bookId", book).putExtra("chapterId", chapter);
		return Robolectric.buildActivity(ReadBookResultActivity.class, intent).setup().get();
	}

	private static String text(ReadBookResultActivity activity, int id) {
		// Reads the shown text of the view with that id as a plain String.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theChapterEndShowsTheBooksShareReadNeverZeroOrWholeWhilePartlyRead() {
		// Genesis 1 read: 1 of 50 chapters, the start of the book.
		ReadProgressBiz.saveReadChapter(0, 1);
		ReadBookResultActivity first = result(0, 1);
		assertEquals("2%", text(first, R.id.percentTv));
		assertEquals(first.getString(R.string.a_great_start), text(first, R.id.titleTv));

		// 49 of Genesis' 50 chapters read: 98% rounds to 98, never 100 while one is left.
		for (int chapter = 2; chapter <= 49; chapter++) ReadProgressBiz.saveReadChapter(0, chapter);
		// Chapters 1 to 49 are now saved: 49 of 50 is 98%.
		assertEquals("98%", text(result(0, 49), R.id.percentTv));

		// Jude has one chapter: read, it is the whole book.
		ReadProgressBiz.saveReadChapter(64, 1);
		assertEquals("100%", text(result(64, 1), R.id.percentTv));
	}
}
