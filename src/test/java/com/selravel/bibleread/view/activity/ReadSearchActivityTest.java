package com.selravel.bibleread.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selravel.bean.ReadBook;
import com.selravel.eventbus.event.ReadBookTextEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
	private ReadBookTextEvent opened;

	@Subscribe
	public void onEvent(ReadBookTextEvent event) {
		opened = event;
	}

	@Test
	public void johnThenThreeThenSixteenOpensJohn3v16() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadSearchActivity.class);
		intent.putExtra("search_information_read", new ReadBook(0, 1, 1));
		ReadSearchActivity activity = Robolectric.buildActivity(ReadSearchActivity.class, intent).setup().get();
		EventBusManager.getDefault().register(this);

		tap(fragment(activity, BookLocateFragment.class), R.id.recyclerView, "John");
		tap(fragment(activity, ChapterPickerFragment.class), R.id.recycler_view, "3");
		tap(fragment(activity, VersePickerFragment.class), R.id.recycler_view, "16");

		assertEquals(42, opened.book.bookId);
		assertEquals(3, opened.book.chapter);
		assertEquals(16, opened.book.verse);
		assertTrue(activity.isFinishing());
		ReadBook last = QuickSearchHistory.getInstance().getHistory().get(0);
		assertEquals("John 3:16", last.getBookName() + " " + last.chapter + ":" + last.verse);
		EventBusManager.getDefault().unregister(this);
	}

	@Test
	public void historyEntryOpensTheReaderThere() {
		ReadBook john = new ReadBook(42, 3, 16);
		john.setBookName("John");
		QuickSearchHistory.getInstance().addToHistory(john);
		SearchHistoryActivity activity = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
		EventBusManager.getDefault().register(this);

		RecyclerView list = activity.findViewById(R.id.historyList);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		TextView first = list.getChildAt(0).findViewById(R.id.quickSearchItem);
		assertEquals("John  3 : 16", first.getText().toString());
		list.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(42, opened.book.bookId);
		assertEquals(16, opened.book.verse);
		assertEquals("quick", opened.text);
		assertTrue(activity.isFinishing());
		EventBusManager.getDefault().unregister(this);
	}

	private static Fragment fragment(ReadSearchActivity activity, Class<? extends Fragment> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return f;
		}
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	/**
	 * Binds the rows of the fragment's list one by one and clicks the one showing the text.
	 */
	@SuppressWarnings("unchecked")
	private static void tap(Fragment fragment, int listId, String text) {
		RecyclerView list = fragment.getView().findViewById(listId);
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(list.getContext()), adapter.getItemViewType(i));
			adapter.onBindViewHolder(holder, i);
			if (text.equals(((TextView) holder.itemView.findViewById(R.id.tv_text)).getText().toString())) {
				holder.itemView.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(text + " not listed");
	}
}
