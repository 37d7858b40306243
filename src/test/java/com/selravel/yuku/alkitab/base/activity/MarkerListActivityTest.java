/*
 * Drives the reader's verse actions on a VersesRecyclerView loaded from the main Bible version,
 * then opens MarkerListActivity for one marker kind and checks the rows it lists. Markers are
 * stored through MarkerDbHelper, which is opened before every test. chapter() points
 * MarkerDbHelper's static version, book and chapter at the verses it builds, and verses are
 * checked before an action is dispatched on them. Opening a listed marker is seen through the
 * EventBusManager default bus, on which the test registers itself only around the tap.
 */
package com.selravel.yuku.alkitab.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.selravel.activity.MainActivity;
import com.selravel.base.App;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.BibleVersion;
import com.selravel.bibleread.model.Marker;
import com.selravel.eventbus.event.ReadBookSourceEvent;
import com.selravel.eventbus.event.ReadBookTextEvent;
import com.selravel.testing.Touch;
import com.selravel.yuku.alkitab.base.widget.verses.VersesRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.bible.data.state.MarkerDbHelper;
import app.event.EventBusManager;
import app.ui.resource.ViewIds;
import app.verse.action.VerseAction;
import kjv.bible.tik.en.R;

/**
 * Bookmarks, notes and highlights made on verses through the reader's verse actions, then found
 * in the lists that Me → Bookmarks, Notes and Highlights open.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkerListActivityTest {
	/**
	 * Set by onEvent when the tapped row posts its ReadBookTextEvent; it stays null if no event
	 * comes, and the assertions on opened.book would then throw NullPointerException.
	 */
	private ReadBookTextEvent opened;

	/**
	 * Called by the bus only while this test object is registered, which is just around the tap on
	 * the bookmark row.
	 */
	@Subscribe
	public void onEvent(ReadBookTextEvent event) {
		opened = event;
	}

	/**
	 * Opens the marker database before every test, ahead of any verse action that stores a marker.
	 */
	@Before
	public void initTheme() {
		MarkerDbHelper.open();
	}

	@Test
	public void bookmarkedVersesAreListedAndOpenTheReader() {
		// Wrapped in AppTheme so views built on this context resolve the app's theme attributes.
		Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
		VersesRecyclerView verses = genesis1(context);

		// Verses 1 and 3: not adjacent, refused.
		verses.checkVerse(1);
		verses.checkVerse(3);
		VerseAction.dispatch(verses, new ReadBookSourceEvent(null, 1));
		// The toast is the non_contiguous_bm string followed by the checked verses in list form,
		// here " [1, 3]".
		assertEquals(context.getString(R.string.non_contiguous_bm) + " [1, 3]", ShadowToast.getTextOfLatestToast());
		// encode(0, 1, 1) is book 0, chapter 1, verse 1, which the lists show as Genesis 1:1; zero
		// bookmarks there proves the refused action stored nothing.
		assertEquals(0, MarkerDbHelper.getInstance().getMarkers(BibleIndexUtils.encode(0, 1, 1), Marker.Kind.bookmark).size());

		// Clears verses 1 and 3 first; otherwise 1, 2 and 3 would all be checked for the next
		// dispatch.
		verses.uncheckAllVerses(false);
		verses.checkVerse(1);
		verses.checkVerse(2);
		// Adjacent verses 1 and 2 are accepted, giving one bookmark that the list shows as the
		// range 1:1-2.
		VerseAction.dispatch(verses, new ReadBookSourceEvent(null, 1));

		// setup() takes the activity through create, start and resume and makes it visible, so
		// getChildAt(0) can return a bound row.
		MarkerListActivity activity = Robolectric.buildActivity(MarkerListActivity.class,
				MarkerListActivity.createIntent(RuntimeEnvironment.getApplication(), Marker.Kind.bookmark)).setup().get();
		RecyclerView list = activity.findViewById(R.id.markerList);
		// Exactly one row: the refused 1-and-3 attempt stored nothing and the 1-2 range is a
		// single marker.
		assertEquals(1, list.getAdapter().getItemCount());
		View row = list.getChildAt(0);
		assertEquals("Genesis 1:1-2", ((TextView) row.findViewById(R.id.markerReference)).getText().toString());

		// Registered only for the tap so onEvent catches the event the row posts; unregistering
		// right after keeps this object off the shared bus in later tests.
		EventBusManager.getDefault().register(this);
		Touch.tap(row);
		EventBusManager.getDefault().unregister(this);
		// The reader is asked for book 0, chapter 1 at verse 1, the start of the bookmarked range,
		// and the list screen finishes itself.
		assertEquals(0, opened.book.bookId);
		assertEquals(1, opened.book.chapter);
		assertEquals(1, opened.book.verse);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noteWrittenOnAVerseIsListedAndDeletedThere() {
		// Verse 1 gets a note through the editor dialog, stored when its save button is tapped.
		Dialog editor = noteEditorOnGenesis1(1);
		((EditText) editor.findViewById(R.id.editText)).setText("first words");
		Touch.tap(editor.findViewById(R.id.saveButton));

		MarkerListActivity activity = Robolectric.buildActivity(MarkerListActivity.class,
				MarkerListActivity.createIntent(RuntimeEnvironment.getApplication(), Marker.Kind.note)).setup().get();
		RecyclerView list = activity.findViewById(R.id.markerList);
		View row = list.getChildAt(0);
		assertEquals("Genesis 1:1", ((TextView) row.findViewById(R.id.markerReference)).getText().toString());
		assertEquals("first words", ((TextView) row.findViewById(R.id.markerCaption)).getText().toString());

		// A long press offers deletion and the dialog's positive button confirms it; afterwards
		// the list is empty and the empty text shows.
		row.performLongClick();
		Touch.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.positive_btn));
		assertEquals(0, list.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.markerEmptyText).getVisibility());
	}

	@Test
	public void noteTypedAndClosedWithBackIsKept() {
		Dialog editor = noteEditorOnGenesis1(2);
		((EditText) editor.findViewById(R.id.editText)).setText("kept words");
		// Back closes the editor without the save button; the test expects the typed text to be
		// stored anyway.
		editor.onBackPressed();
		// Runs the tasks the back press queued on the main looper before the list reads the
		// database.
		shadowOf(Looper.getMainLooper()).idle();

		MarkerListActivity activity = Robolectric.buildActivity(MarkerListActivity.class,
				MarkerListActivity.createIntent(RuntimeEnvironment.getApplication(), Marker.Kind.note)).setup().get();
		RecyclerView list = activity.findViewById(R.id.markerList);
		assertEquals(1, list.getAdapter().getItemCount());
		View row = list.getChildAt(0);
		assertEquals("Genesis 1:2", ((TextView) row.findViewById(R.id.markerReference)).getText().toString());
		assertEquals("kept words", ((TextView) row.findViewById(R.id.markerCaption)).getText().toString());
		// The database outlasts the test, and the other note test expects its note alone.
		MarkerDbHelper.getInstance().deleteMarker(MarkerDbHelper.getInstance().getMarkers(BibleIndexUtils.encode(0, 1, 2), Marker.Kind.note).get(0)._id);
	}

	@Test
	public void highlightedVerseIsListedInMesHighlights() {
		Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
		// Book 42, chapter 3; with verse 16 checked, the list below must show John 3:16.
		VersesRecyclerView verses = chapter(context, 42, 3);
		verses.checkVerse(16);
		ReadBookSourceEvent event = new ReadBookSourceEvent(null, 2);
		// The highlight action takes index 2 and flags 0xffff00 on the event; the test checks only
		// that a highlight is listed.
		event.index = 2;
		event.flags = 0xffff00;
		VerseAction.dispatch(verses, event);

		// The highlights list is reached as a user would: the fourth bottom tab (index 3), then
		// the highlight entry.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup tabs = main.findViewById(R.id.rl_bottom);
		Touch.tap(tabs.getChildAt(3));
		// Drains every activity the tab tap started, so the next getNextStartedActivity returns
		// the one the highlight entry starts.
		while (shadowOf(App.instance).getNextStartedActivity() != null) {
		}
		Touch.tap(main.findViewById(R.id.highlightMiv));
		Intent highlights = shadowOf(App.instance).getNextStartedActivity();
		// The intent MainActivity started is replayed into a real MarkerListActivity, so the list
		// kind it asks for is what gets checked.
		MarkerListActivity activity = Robolectric.buildActivity(MarkerListActivity.class, highlights).setup().get();
		RecyclerView list = activity.findViewById(R.id.markerList);
		assertEquals(1, list.getAdapter().getItemCount());
		View row = list.getChildAt(0);
		assertEquals("John 3:16", ((TextView) row.findViewById(R.id.markerReference)).getText().toString());
		Touch.tap(row);
		assertTrue(activity.isFinishing());
	}

	/** Checks one row of Genesis 1 in the reader and opens the note editor on it, as its note action does. */
	private static Dialog noteEditorOnGenesis1(int row) {
		// A created activity gives the editor dialog an activity context; its theme is set before
		// any verse view is built on it.
		AppCompatActivity reader = Robolectric.buildActivity(AppCompatActivity.class).create().get();
		reader.setTheme(R.style.AppTheme);
		VersesRecyclerView verses = genesis1(reader);
		verses.checkVerse(row);
		// Action 3 opens the note editor, which getLatestDialog returns as the last dialog shown.
		VerseAction.dispatch(verses, new ReadBookSourceEvent(null, 3));
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Genesis is book 0 in the encoding, as the "Genesis 1:1" assertions show.
	 */
	private static VersesRecyclerView genesis1(Context context) {
		return chapter(context, 0, 1);
	}

	/**
	 * Loads one chapter of the main version into a new VersesRecyclerView and sets
	 * MarkerDbHelper's static active and current version, book and chapter to match the verses
	 * shown.
	 */
	private static VersesRecyclerView chapter(Context context, int bookId, int chapter) {
		BibleVersion version = MarkerDbHelper.getMainVersion().getVersion();
		MarkerDbHelper.activeVersion = MarkerDbHelper.currentVersion = version;
		MarkerDbHelper.currentBook = version.getBook(bookId);
		MarkerDbHelper.currentChapter = chapter;
		VersesRecyclerView verses = new VersesRecyclerView(context, null);
		// The base index is verse 0 of the chapter; John 3, for example, is encode(42, 3, 0).
		verses.setData(false, BibleIndexUtils.encode(bookId, chapter, 0), version.loadChapter(version.getBook(bookId), chapter));
		return verses;
	}
}
