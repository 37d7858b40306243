/*
 * Drives the reader's locate flow and the search history list by taps. The first test opens the
 * Bible tab and taps locate, then builds the locate screen from the started intent. It picks John,
 * 3 and 16 in three picker fragments in turn. It then checks that the main pager moved to that
 * chapter's page, that the page shows verse 16, and that the history records the place. The second
 * test puts an entry in the history and listens on the event bus for what the history screen posts
 * when its row is tapped.
 */
package com.selravel.bibleread.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selravel.activity.MainActivity;
import com.selravel.base.App;
import com.selravel.bean.ReadBook;
import com.selravel.eventbus.event.ReadBookTextEvent;
import com.selravel.home.view.fragment.ReadFragment;
import com.selravel.testing.Handover;
import com.selravel.testing.Touch;
import com.selravel.yuku.alkitab.base.widget.verses.VersesAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.bible.adapter.BibleReadPagerAdapter;
import app.bible.audio.QuickSearchHistory;
import app.event.EventBusManager;
import app.locate.ui.BookLocateFragment;
import app.locate.ui.ChapterPickerFragment;
import app.locate.ui.VersePickerFragment;
import kjv.bible.tik.en.R;

/**
 * Locating a place to read: book, then chapter, then verse, as the reader's locate button opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadSearchActivityTest {
	/** Pages are chapters: 929 in the Old Testament, then Matthew's 28, Mark's 16, Luke's 24 and John 1 and 2. */
	private static final int JOHN_3_PAGE = 999;

	/**
	 * Set only by onEvent while this test object is registered on the bus, and null until a
	 * ReadBookTextEvent arrives.
	 */
	private ReadBookTextEvent opened;

	@Subscribe
	public void onEvent(ReadBookTextEvent event) {
		opened = event;
	}

	/** Opens the main screen's Bible tab and taps its top bar's button; the screen it starts is the next started. */
	public static MainActivity openFromTheBibleTab(int buttonId) throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup tabs = main.findViewById(R.id.rl_bottom);
		// The second child of the bottom bar is tapped to switch tabs.
		Touch.tap(tabs.getChildAt(1));
		ViewPager pager = main.findViewById(R.id.viewPager);
		// Waits up to 200 rounds of 50 ms, about ten seconds, for the pager to have pages, idling
		// the main looper each round so posted work runs.
		for (int i = 0; i < 200 && pager.getAdapter().getCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Drains the activities started so far, so the next started one is the screen opened by
		// the tap below.
		while (shadowOf(App.instance).getNextStartedActivity() != null) {
		}
		Touch.tap(main.findViewById(buttonId));
		return main;
	}

	@Test
	public void theBibleTabsLocateOpensJohn3v16() throws InterruptedException {
		ViewPager pager = openFromTheBibleTab(R.id.locateButton).findViewById(R.id.viewPager);
		// The intent of the screen the locate tap started, passed through Handover.delivered
		// before the activity is built with it.
		Intent locate = Handover.delivered(shadowOf(App.instance).getNextStartedActivity());
		ReadSearchActivity activity = Robolectric.buildActivity(ReadSearchActivity.class, locate).setup().get();

		// The pickers appear one after another, and each tap leads to the next picker.
		tap(fragment(activity, BookLocateFragment.class), R.id.recyclerView, "John");
		tap(fragment(activity, ChapterPickerFragment.class), R.id.recycler_view, "3");
		tap(fragment(activity, VersePickerFragment.class), R.id.recycler_view, "16");

		// Picking the verse finishes the locate screen.
		assertTrue(activity.isFinishing());
		// Lets a second of posted main-looper work run so the main screen's pager can move.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Worked out from zero-based pages: Old Testament pages 0 to 928, Matthew 929 to 956, Mark
		// 957 to 972, Luke 973 to 996, John 1 at 997, John 2 at 998, so John 3 is 999.
		assertEquals(JOHN_3_PAGE, pager.getCurrentItem());
		// Takes the current page's fragment from the adapter; its arguments hold the ReadBook
		// under the key kjv_read.
		ReadFragment page = (ReadFragment) ((BibleReadPagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
		ReadBook shown = (ReadBook) page.getArguments().getSerializable("kjv_read");
		assertEquals(42, shown.bookId);
		assertEquals(3, shown.chapter);
		RecyclerView verses = page.versesView;
		assertTrue(verses.isShown());
		// findItemPosition maps verse number 16 to its adapter position. The holder exists only if
		// that row is laid out, so this also shows the reader scrolled to it.
		View verse16 = verses.findViewHolderForAdapterPosition(((VersesAdapter) verses.getAdapter()).findItemPosition(16)).itemView;
		assertTrue(((TextView) verse16.findViewById(R.id.lText)).getText().toString().contains("For God so loved the world"));
		// The entry at index 0 is the place just located.
		ReadBook last = QuickSearchHistory.getInstance().getHistory().get(0);
		assertEquals("John 3:16", last.getBookName() + " " + last.chapter + ":" + last.verse);
	}

	@Test
	public void historyEntryOpensTheReaderThere() {
		// The constructor takes book, chapter and verse, as the bookId and verse checks after the
		// tap read them back.
		ReadBook john = new ReadBook(42, 3, 16);
		john.setBookName("John");
		QuickSearchHistory.getInstance().addToHistory(john);
		SearchHistoryActivity activity = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
		// Registered after the screen is built and before the tap, so the event posted by the tap
		// reaches onEvent.
		EventBusManager.getDefault().register(this);

		RecyclerView list = activity.findViewById(R.id.historyList);
		TextView first = list.getChildAt(0).findViewById(R.id.quickSearchItem);
		// The row's text has two spaces after the book name and spaces around the colon.
		assertEquals("John  3 : 16", first.getText().toString());
		Touch.tap(list.getChildAt(0));

		assertEquals(42, opened.book.bookId);
		assertEquals(16, opened.book.verse);
		assertEquals("quick", opened.text);
		assertTrue(activity.isFinishing());
		EventBusManager.getDefault().unregister(this);
	}

	/**
	 * Returns the first fragment of the given type among the activity's fragments, or fails the
	 * test naming that type.
	 */
	private static Fragment fragment(ReadSearchActivity activity, Class<? extends Fragment> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return f;
		}
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	/**
	 * Scrolls the fragment's list row by row, as a user looks down it, and taps the row showing
	 * the text. The screen is drawn first, as the device draws its frames: the page the picker
	 * slid to comes to rest only then.
	 */
	private static void tap(Fragment fragment, int listId, String text) {
		// One second of main-looper time lets the picker's page change run before the screen is
		// drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View screen = fragment.requireActivity().getWindow().getDecorView();
		// The bitmap is only a target for the draw pass and is not read afterward.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		RecyclerView list = fragment.getView().findViewById(listId);
		// Scrolls to each position and idles 20 ms so its holder is bound. The exact match on
		// tv_text keeps "3" from matching "13" or "30".
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			View row = list.findViewHolderForAdapterPosition(i).itemView;
			if (text.equals(((TextView) row.findViewById(R.id.tv_text)).getText().toString())) {
				Touch.tap(row);
				return;
			}
		}
		// Reached only when no row's text equals the one sought.
		throw new AssertionError(text + " not listed");
	}
}
