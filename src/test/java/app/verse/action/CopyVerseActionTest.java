/*
 * Sets up the reader state for John 3, selects verse 16, and dispatches a ReadBookSourceEvent to
 * VerseAction. It checks that the clipboard holds the reference, the version name in parentheses
 * and the verse text, and that the selection is empty afterwards.
 */
package app.verse.action;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.BibleVersion;
import com.selravel.eventbus.event.ReadBookSourceEvent;
import com.selravel.yuku.alkitab.base.widget.verses.VersesRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.bible.data.state.MarkerDbHelper;
import kjv.bible.tik.en.R;

/**
 * Copy from the reader's selection bar: John 3:16 selected, copied with its reference and version.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyVerseActionTest {

	@Test
	public void copiesReferenceVersionAndText() {
		// AppTheme is applied around the Robolectric application so that views built from this
		// context get that theme's attributes.
		Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
		BibleVersion version = MarkerDbHelper.getMainVersion().getVersion();
		// The static reader state has to point at the same version, book and chapter that setData
		// loads. Book 42 with chapter 3 is the John 3 named in the expected clipboard text.
		MarkerDbHelper.activeVersion = MarkerDbHelper.currentVersion = version;
		MarkerDbHelper.currentBook = version.getBook(42);
		MarkerDbHelper.currentChapter = 3;
		VersesRecyclerView verses = new VersesRecyclerView(context, null);
		verses.setData(false, BibleIndexUtils.encode(42, 3, 0), version.loadChapter(version.getBook(42), 3));
		// Verse 16 is the only checked verse, so the copy should contain that single verse.
		verses.checkVerse(16);

		VerseAction.dispatch(verses, new ReadBookSourceEvent(null, 4));

		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The reference and version are followed by two spaces, then the verse text. trim drops
		// any whitespace around the whole clip.
		assertEquals("John 3:16 (" + version.getVersionName() + ")  "
						+ "For God so loved the world, that he gave his only begotten Son, that whosoever believeth in him should not perish, but have everlasting life.",
				clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
		// The selection must be cleared by the dispatch itself, since the test does nothing else
		// between the copy and this check.
		assertEquals(0, verses.getSelectedVerses().size());
	}
}
