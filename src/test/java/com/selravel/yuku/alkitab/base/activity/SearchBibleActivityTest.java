/*
 * Starts SearchBibleActivity either with a "search_word" extra or from the intent the Bible tab's
 * search button fires, then checks the result list, the empty view, the sort choice and the
 * progress dialog. Results arrive after the call returns, so the tests poll: sleep 50 ms, drain
 * the main looper, and stop once an adapter appears or changes or the empty view shows, giving up
 * after 200 rounds, about 10 seconds. Tapping a result finishes the screen and moves the Bible
 * tab's pager to that verse's chapter.
 */
package com.selravel.yuku.alkitab.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selravel.base.App;
import com.selravel.bibleread.view.activity.ReadSearchActivityTest;
import com.selravel.bean.ReadBook;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.home.view.fragment.ReadFragment;
import com.selravel.testing.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.bible.adapter.BibleReadPagerAdapter;
import app.study.search.main.ui.component.SearchResultAdapter;
import kjv.bible.tik.en.R;

/**
 * The Bible search screen opened with a word, as the word dialog opens it, and from the Bible
 * tab's search button.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBibleActivityTest {

	/**
	 * Returns even if the 200 rounds run out; a test then fails on its own assertions rather than
	 * here.
	 */
	private SearchBibleActivity searchFor(String word) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchBibleActivity.class);
		intent.putExtra("search_word", word);
		SearchBibleActivity activity = Robolectric.buildActivity(SearchBibleActivity.class, intent).setup().get();
		RecyclerView results = activity.findViewById(R.id.resultList);
		View empty = activity.findViewById(R.id.emptyContainer);
		// Stops as soon as either outcome shows: an adapter set on the results or the empty
		// container made visible.
		for (int i = 0; i < 200 && results.getAdapter() == null && empty.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			// Idling after each sleep delivers whatever was posted back to the main looper;
			// without it no result would reach the views.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void wordListsTheVersesHoldingIt() throws InterruptedException {
		SearchBibleActivity activity = searchFor("love");
		RecyclerView results = activity.findViewById(R.id.resultList);
		SearchResultAdapter adapter = (SearchResultAdapter) results.getAdapter();
		// The verses of the King James text holding the word "love" (whole word, any case).
		assertEquals(281, adapter.getItemCount());
		// referenceToAri turns "1 John 4:8" into the same index form the adapter's data holds.
		assertTrue(adapter.getData().contains(BibleIndexUtils.referenceToAri("1 John 4:8")));

		// The first bound row holds the word in some letter case, hence the lowercasing.
		TextView first = results.getChildAt(0).findViewById(R.id.resultText);
		assertTrue(first.getText().toString().toLowerCase().contains("love"));

		// The search's progress dialog (material-dialogs, jetified by the build) closes a moment
		// after the results show.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof MaterialDialog && progress.isShowing());
		// Advances the main looper's clock by 800 ms so the delayed dismissal runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertFalse(progress.isShowing());
	}

	@Test
	public void wordFoundNowhereShowsTheEmptyResult() throws InterruptedException {
		// searchFor's loop ends when the empty container shows; the result list is then hidden.
		SearchBibleActivity activity = searchFor("xyzzy");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyContainer).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.resultList).getVisibility());
	}

	@Test
	public void closingTheScreenDuringASearchTakesItsDialogDown() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchBibleActivity.class);
		intent.putExtra("search_word", "love");
		// No polling here, so the search is still running and its progress dialog is showing.
		ActivityController<SearchBibleActivity> screen = Robolectric.buildActivity(SearchBibleActivity.class, intent).setup();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		// Pause, stop and destroy must take the dialog down rather than leave it showing after the
		// activity is gone.
		screen.pause().stop().destroy();
		assertFalse(progress.isShowing());
	}

	@Test
	public void theSortChosenForOneSearchAppliesToTheNext() throws InterruptedException {
		// Two words; the "all words" choice made here must carry over to the next search.
		SearchBibleActivity activity = searchFor("love one");
		Touch.tap(activity.findViewById(R.id.sortFilterLayout));
		// The popup's option is found by its text, since tapText walks the whole popupContainer
		// tree.
		tapText(activity.findViewById(R.id.popupContainer), activity.getString(R.string.search_all_words));

		RecyclerView results = activity.findViewById(R.id.resultList);
		// The old adapter is kept so the loop below can wait until the new search replaces it.
		RecyclerView.Adapter<?> before = results.getAdapter();
		type(activity, "God love");
		Touch.tap(activity.findViewById(R.id.searchButton));
		// The same adapter instance means the second search hasn't returned yet.
		for (int i = 0; i < 200 && results.getAdapter() == before; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The sort label still reads the all-words choice after the second search.
		assertEquals(activity.getString(R.string.search_all_words), ((TextView) activity.findViewById(R.id.sortFilterText)).getText().toString());
		// Genesis 1:1 holds "God" alone; the first verse listed holds both words.
		String first = ((TextView) results.getChildAt(0).findViewById(R.id.resultText)).getText().toString().toLowerCase();
		// The text is also the assertion message, so a failure shows the verse found.
		assertTrue(first, first.contains("god") && first.contains("love"));
	}

	/**
	 * Depth-first walk of the view tree; every TextView whose text equals the string is tapped,
	 * not just the first.
	 */
	private static void tapText(View view, String text) {
		// contentEquals compares against the CharSequence the TextView holds, which need not be a
		// String.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			Touch.tap(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				tapText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	/**
	 * searchEdit is a container; the text goes into each EditText directly inside it, tapped first
	 * as a user would. EditTexts nested deeper are not reached.
	 */
	private static void type(SearchBibleActivity activity, String text) {
		ViewGroup field = activity.findViewById(R.id.searchEdit);
		for (int i = 0; i < field.getChildCount(); i++) {
			if (field.getChildAt(i) instanceof EditText) {
				Touch.tap(field.getChildAt(i));
				((EditText) field.getChildAt(i)).setText(text);
			}
		}
	}

	@Test
	public void loveSearchedFromTheBibleTabOpensTheVerseTapped() throws InterruptedException {
		// The search screen is reached through another test class's Bible-tab helper; the pager it
		// returns is read at the end to see which chapter opened.
		ViewPager pager = ReadSearchActivityTest.openFromTheBibleTab(R.id.searchButton).findViewById(R.id.viewPager);
		Intent search = shadowOf(App.instance).getNextStartedActivity();
		SearchBibleActivity activity = Robolectric.buildActivity(SearchBibleActivity.class, search).setup().get();

		type(activity, "love");
		Touch.tap(activity.findViewById(R.id.searchButton));
		RecyclerView results = activity.findViewById(R.id.resultList);
		for (int i = 0; i < 200 && results.getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The progress dialog closes a moment after the results show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The first verse holding "love" is expected to be Genesis 27:4, so the pager must land on
		// book 0, chapter 27.
		TextView first = results.getChildAt(0).findViewById(R.id.resultReference);
		assertEquals("Genesis 27:4", first.getText().toString());
		Touch.tap(results.getChildAt(0));

		assertTrue(activity.isFinishing());
		// instantiateItem at the current position returns the page's ReadFragment, whose
		// "kjv_read" argument is the ReadBook it shows.
		ReadFragment page = (ReadFragment) ((BibleReadPagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
		ReadBook shown = (ReadBook) page.getArguments().getSerializable("kjv_read");
		assertEquals(0, shown.bookId);
		assertEquals(27, shown.chapter);
	}
}
