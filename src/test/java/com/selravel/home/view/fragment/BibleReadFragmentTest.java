package com.selravel.home.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selravel.activity.MainActivity;
import com.selravel.bean.ReadBook;
import com.selravel.eventbus.event.ReadBookTextEvent;
import com.selravel.testing.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import app.bible.adapter.BibleReadPagerAdapter;
import app.event.EventBusManager;
import app.prefs.Prefs;
import kjv.bible.tik.en.R;

/**
 * The Bible tab: the chapters of the King James text as pages, turned with next and previous, and
 * moved to the place another screen posts.
 */
@RunWith(RobolectricTestRunner.class)
public class BibleReadFragmentTest {

	/** The Bible tab of the main screen, where a fresh (organic) install opens. */
	static BibleReadFragment openBibleTab() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof BibleReadFragment) return (BibleReadFragment) fragment;
		}
		throw new AssertionError("no Bible tab");
	}

	@Test
	public void opensAChapterWithItsVersesAndTurnsPages() throws InterruptedException {
		BibleReadFragment fragment = openBibleTab();

		ViewPager pager = fragment.getView().findViewById(R.id.viewPager);
		for (int i = 0; i < 200 && pager.getAdapter().getCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1189, pager.getAdapter().getCount());
		int page = pager.getCurrentItem();
		ReadBook shown = pageBook(pager, page);
		// A fresh (organic) install opens at page 1, as loadBible does: Genesis 2.
		assertEquals(0, shown.bookId);
		assertEquals(2, shown.chapter);

		ReadFragment chapter = (ReadFragment) ((BibleReadPagerAdapter) pager.getAdapter()).instantiateItem(pager, page);
		RecyclerView verses = chapter.versesView;
		// Its 25 verses and the closing blank row.
		assertEquals(26, count(verses));

		Touch.tap(fragment.getView().findViewById(R.id.nextButton));
		assertEquals(page + 1, pager.getCurrentItem());
		Touch.tap(fragment.getView().findViewById(R.id.preButton));
		assertEquals(page, pager.getCurrentItem());
		assertEquals(shown.chapter, Prefs.getInt(com.selravel.yuku.alkitab.base.storage.Prefkey.lastChapter, 0));

		// The place that locate, search, history and the mark lists post: John 3:16.
		EventBusManager.post(new ReadBookTextEvent(new ReadBook(42, 3, 16), "search_c_2"));
		shadowOf(Looper.getMainLooper()).idle();
		ReadBook john3 = pageBook(pager, pager.getCurrentItem());
		assertEquals(42, john3.bookId);
		assertEquals(3, john3.chapter);
	}

	@Test
	public void itsButtonsWaitWhileTheTextIsStillLoading() {
		// The text's load is held back: background work is left waiting.
		RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.from(command -> { }));
		try {
			View tab = openBibleTab().getView();
			Touch.tap(tab.findViewById(R.id.locateButton));
			Touch.tap(tab.findViewById(R.id.searchButton));
			Touch.tap(tab.findViewById(R.id.audioButton));
			assertEquals(0, ((ViewPager) tab.findViewById(R.id.viewPager)).getAdapter().getCount());
		} finally {
			RxJavaHooks.reset();
		}
	}

	private static ReadBook pageBook(ViewPager pager, int page) {
		ReadFragment f = (ReadFragment) ((BibleReadPagerAdapter) pager.getAdapter()).instantiateItem(pager, page);
		return (ReadBook) f.getArguments().getSerializable("kjv_read");
	}

	private static int count(RecyclerView verses) {
		return verses.getAdapter().getItemCount();
	}
}
