/*
 * Binds single rows of Genesis 1 from the main Bible version through VersesAdapter, with no
 * RecyclerView, and checks a verse's text and a note's verse-range caption. genesis1Row follows
 * the reader's order: set the chapter with its base index, reload the markers, create a holder of
 * the row's view type, then bind it.
 */
package com.selravel.yuku.alkitab.base.widget.verses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.BibleVersion;
import com.selravel.bibleread.model.Book;
import com.selravel.bibleread.model.Chapter;
import com.selravel.bibleread.model.Marker;
import com.selravel.yuku.alkitab.base.widget.VerseTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.bible.data.state.MarkerDbHelper;

import kjv.bible.tik.en.R;

/**
 * Genesis 1 of the loaded King James text, bound through the reader's verse adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class VersesAdapterTest {

	@Test
	public void firstRowShowsGenesis1Verse1() {
		// Row 0 is verse 1; the text is checked with contains rather than equality.
		RecyclerView.ViewHolder holder = genesis1Row(0);

		VerseTextView textView = holder.itemView.findViewById(R.id.lText);
		assertTrue(textView.getText().toString().contains("In the beginning God created the heaven and the earth."));
	}

	@Test
	public void aNoteOnVerses2To4ShowsThoseVerseNumbers() {
		// A note at Genesis 1:2 with 3 as its verse count: the caption should run from 2 to 2 + 3
		// - 1 = 4, giving "(2-4)".
		MarkerDbHelper.getInstance().addMarker(BibleIndexUtils.encode(0, 1, 2), Marker.Kind.note, "the waters", 3, 0L, 0L);

		// Row 1 is verse 2, where the note starts.
		RecyclerView.ViewHolder holder = genesis1Row(1);

		assertEquals("(2-4)", ((TextView) holder.itemView.findViewById(R.id.tv_caption_note)).getText().toString());
	}

	/** Binds one row of Genesis 1, with the chapter's markers loaded, as the reader does. */
	private static RecyclerView.ViewHolder genesis1Row(int position) {
		// Themed with AppCompat's light theme rather than the app theme the marker tests use.
		Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
		BibleVersion version = MarkerDbHelper.getMainVersion().getVersion();
		Book genesis = version.getFirstBook();
		Chapter chapter = version.loadChapter(genesis, 1);

		VersesAdapter adapter = new VersesAdapter(context);
		adapter.setChapter(BibleIndexUtils.encode(genesis.bookId, 1, 0), chapter);
		// Comes after setChapter, so the markers loaded are those of Genesis 1, including a note
		// the test has just added.
		adapter.reloadHighlights();
		// The bare FrameLayout only serves as the parent for inflation; the holder is never
		// attached to a list.
		RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
		adapter.onBindViewHolder(holder, position);
		return holder;
	}
}
