/*
 * Records chapters read through ReadProgressBiz, opens BookProgressActivity and checks its header,
 * one row per partly read book in the form name, chapters read and total, and the finished section
 * hidden.
 */
package com.selravel.home.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravel.bean.repository.ReadProgressBiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import kjv.bible.tik.en.R;

/**
 * Me → reading progress: the books partly read, with the chapters read of each.
 */
@RunWith(RobolectricTestRunner.class)
public class BookProgressActivityTest {

	@Test
	public void partlyReadBooksShowTheirChaptersRead() {
		// Genesis 1 and 2, then John 3, read to their ends as the reader records them.
		ReadProgressBiz.saveReadChapter(0, 1);
		ReadProgressBiz.saveReadChapter(0, 2);
		// Book index 42 is John, with 21 chapters; one chapter read gives "John 1/21".
		ReadProgressBiz.saveReadChapter(42, 3);

		BookProgressActivity activity = Robolectric.buildActivity(BookProgressActivity.class).setup().get();
		assertEquals("2 books in progress", ((TextView) activity.findViewById(R.id.progressTitleTv)).getText().toString());
		RecyclerView list = activity.findViewById(R.id.progressRecyclerView);
		assertEquals(2, list.getChildCount());
		// The rows are compared as a set, so their order on screen does not matter.
		assertEquals(new HashSet<>(Arrays.asList("Genesis 2/50", "John 1/21")),
				new HashSet<>(Arrays.asList(row(list.getChildAt(0)), row(list.getChildAt(1)))));
		assertEquals(View.GONE, activity.findViewById(R.id.finishedLayout).getVisibility());
	}

	private static String row(View row) {
		// No slash is added here, so the one in "2/50" comes from the text of the count views
		// themselves.
		return ((TextView) row.findViewById(R.id.tv_book_name)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tv_read_count)).getText()
				+ ((TextView) row.findViewById(R.id.tv_total_count)).getText();
	}
}
