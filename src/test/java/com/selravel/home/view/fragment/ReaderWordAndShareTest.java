package com.selravel.home.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selravel.bean.ReadBook;
import com.selravel.eventbus.event.ReadBookTextEvent;
import com.selravel.home.activity.VerseShareActivity;
import com.selravel.testing.Touch;
import com.selravel.widget.ReadBottomBar;
import com.selravel.yuku.alkitab.base.activity.SearchBibleActivity;
import com.selravel.yuku.alkitab.base.widget.VerseTextView;
import com.selravel.yuku.alkitab.base.widget.verses.VersesAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import app.bible.adapter.BibleReadPagerAdapter;
import app.core.network.ApiConfig;
import app.event.EventBusManager;
import kjv.bible.tik.en.R;
import standin.server.StandInServer;

/**
 * John 3:16 in the Bible tab: a press held on a word opens its explanation from the word server;
 * a tap selects the verse, and its Share opens the share screen, which shares the card as a PNG
 * or the verse as text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderWordAndShareTest {

	/**
	 * Compared with contains, as the shown and shared texts hold more than the verse: the share
	 * text also ends with the reference.
	 */
	private static final String JOHN_3_16 = "For God so loved the world, that he gave his only begotten Son, that whosoever believeth in him should not perish, but have everlasting life.";

	/**
	 * The main screen, searched for the selection bar after a verse is tapped.
	 */
	private Activity activity;
	/**
	 * The list of the chapter page showing John 3, set in openJohn3 and read by pressWord.
	 */
	private RecyclerView verses;

	@Before
	public void openJohn3() throws IOException, InterruptedException {
		// Port 0 lets the server pick a free port. The property is set before the main screen is
		// built, so the screen's requests go to this server.
		System.setProperty(ApiConfig.BASE_URL_PROPERTY, StandInServer.start(0).getBaseUrl());
		BibleReadFragment fragment = BibleReadFragmentTest.openBibleTab();
		activity = fragment.requireActivity();
		// The screens the main screen opened by itself are not the ones asked for here.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		ViewPager pager = fragment.getView().findViewById(R.id.viewPager);
		// Up to 200 polls, 50 ms apart (about 10 seconds). Sleeping lets background loading go on,
		// and idling delivers its results on the main looper.
		for (int i = 0; i < 200 && pager.getAdapter().getCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		EventBusManager.post(new ReadBookTextEvent(new ReadBook(42, 3, 16), "search_c_2"));
		// Idling lets the pager's move to John 3 run before the current page is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The fragment for the current page, whose versesView is the chapter now shown.
		ReadFragment chapter = (ReadFragment) ((BibleReadPagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
		verses = chapter.versesView;
	}

	@Test
	public void heldWordShowsItsDefinitionsAndSearchesIt() throws InterruptedException {
		// A 600 ms hold is longer than the platform's long-press time, so it opens the word dialog
		// rather than selecting the verse.
		Dialog dialog = pressWord("begotten", 600);
		// The loading view is hidden once the server's answer is in, so the checks below wait for
		// that.
		waitFor(() -> dialog.findViewById(R.id.loadingView).getVisibility() == View.GONE);
		assertEquals("begotten", ((TextView) dialog.findViewById(R.id.keywordText)).getText().toString());
		assertEquals("/bɪˈɡɒtən/", ((TextView) dialog.findViewById(R.id.apiPhoneticText)).getText().toString());
		RecyclerView list = dialog.findViewById(R.id.explanationList);
		assertEquals(1, list.getAdapter().getItemCount());
		TextView definition = list.getChildAt(0).findViewById(R.id.tv_definition);
		assertEquals("Born as the child of a father; fathered.", definition.getText().toString());
		// The definition row must be laid out with a size as well as bound to its text.
		assertTrue(definition.isShown() && definition.getWidth() > 0 && definition.getHeight() > 0);

		// Search closes the dialog and starts the search screen with the word as search_word.
		Touch.tap(dialog.findViewById(R.id.searchButton));
		Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SearchBibleActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("begotten", search.getStringExtra("search_word"));
		assertFalse(dialog.isShowing());

		// A word the server does not know: the dialog stays empty.
		Dialog unknown = pressWord("world", 600);
		waitFor(() -> unknown.findViewById(R.id.loadingView).getVisibility() == View.GONE);
		assertEquals("world", ((TextView) unknown.findViewById(R.id.keywordText)).getText().toString());
		assertEquals(0, ((RecyclerView) unknown.findViewById(R.id.explanationList)).getAdapter().getItemCount());
	}

	@Test
	public void selectedVerseSharesAsImageAndText() throws InterruptedException, IOException {
		// A quick tap selects the verse and brings up the selection bar; no dialog opens.
		assertNull(pressWord("world", 100));
		// Found by type anywhere in the window's view tree.
		ReadBottomBar bar = find(activity.getWindow().getDecorView(), ReadBottomBar.class);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The Share item is found by its label text.
		click(bar, activity.getString(R.string.reader_share));

		// Robolectric records started activities instead of launching them, so the share screen is
		// built here from the recorded Intent.
		Intent shareScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		VerseShareActivity share = Robolectric.buildActivity(VerseShareActivity.class, shareScreen).setup().get();
		assertEquals("John 3:16", ((TextView) share.findViewById(R.id.referenceTv)).getText().toString());
		assertTrue(((TextView) share.findViewById(R.id.verseTv)).getText().toString().contains(JOHN_3_16));

		Touch.tap(share.findViewById(R.id.option1Btn));
		// The share start comes some time after the tap, so the test polls for it before taking
		// it.
		waitFor(() -> shadowOf(share).peekNextStartedActivity() != null);
		// The started Intent wraps the real ACTION_SEND in its EXTRA_INTENT.
		Intent image = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, image.getAction());
		Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(uri.toString().startsWith("content://kjv.bible.tik.en.fileprovider/share_file/share_"));
		// The file named by the URI's last segment is read from the shareFile folder under the
		// app's files directory.
		java.io.File png = new java.io.File(share.getFilesDir(), "shareFile/" + uri.getLastPathSegment());
		try (InputStream in = new FileInputStream(png)) {
			// A PNG file starts with the byte 0x89 followed by the letters P, N and G, so bytes 1
			// to 3 read as PNG.
			byte[] head = new byte[4];
			in.read(head);
			assertEquals("PNG", new String(head, 1, 3));
		}

		Touch.tap(share.findViewById(R.id.option3Btn));
		Intent text = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains(JOHN_3_16));
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("John 3:16"));
	}

	/** Presses the word in verse 16 for the given time; returns the dialog it opened, or null. */
	private Dialog pressWord(String word, long heldMs) {
		// findItemPosition gives the adapter row of verse 16. Scrolling to it and idling makes
		// sure a view holder is bound for that row.
		VersesAdapter adapter = (VersesAdapter) verses.getAdapter();
		int position = adapter.findItemPosition(16);
		verses.scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idle();
		VerseTextView tv = verses.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lText);
		String text = tv.getText().toString();
		// Two characters into the word, so the touch lands inside it and not on its edge.
		int off = text.indexOf(word) + 2;
		Layout layout = tv.getLayout();
		// x is the offset's horizontal position and y the middle of its line, both shifted by the
		// view's padding into view coordinates.
		int line = layout.getLineForOffset(off);
		float x = layout.getPrimaryHorizontal(off) + tv.getTotalPaddingLeft();
		float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + tv.getTotalPaddingTop();
		// Resetting first means getLatestDialog gives null unless this press opened a dialog.
		ShadowDialog.reset();
		long down = SystemClock.uptimeMillis();
		tv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling for the hold time between down and up runs any callback posted for that delay,
		// such as a long press; the up event's time matches the hold.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMs));
		tv.dispatchTouchEvent(MotionEvent.obtain(down, down + heldMs, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Up to 200 polls, 25 ms apart (about 5 seconds). The test fails if the condition still
		// does not hold after the last one.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Depth-first search that includes the root itself. Returns the first view of the type, or
	 * null when there is none.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Taps TextViews whose text equals label, searching depth first, and does nothing when none
	 * matches. The return leaves only the group being scanned, so the outer levels of the
	 * recursion go on scanning their later children.
	 */
	private static void click(ViewGroup group, String label) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
				Touch.tap(child);
				return;
			} else if (child instanceof ViewGroup) {
				click((ViewGroup) child, label);
			}
		}
	}
}
