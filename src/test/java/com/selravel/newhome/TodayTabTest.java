package com.selravel.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selravel.activity.MainActivity;
import com.selravel.base.App;
import com.selravel.base.theme.ThemeHelper;
import com.selravel.bean.ReadBook;
import com.selravel.bean.daily.DodRepository;
import com.selravel.bean.daily.VodManager;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.repository.AmenInfoBiz;
import com.selravel.home.model.DodInfo;
import com.selravel.home.model.VodInfo;
import com.selravel.home.view.fragment.BibleReadFragment;
import com.selravel.home.view.fragment.ReadFragment;
import com.selravel.notification.reminder.NightReminder;
import com.selravel.result.activity.ResultUIActivity;
import com.selravel.testing.Touch;
import com.selravel.utils.DateUtils;

import app.bible.adapter.BibleReadPagerAdapter;
import app.event.EventBusManager;
import app.prefs.Prefs;
import app.study.stats.BibleBooks;
import kjv.bible.tik.en.R;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TodayTabTest {

	private static StandInServer server;
	private MainActivity mainScreen;

	/** The app's server and image host are the stand-in server. */
	static void startServer() throws IOException {
		if (server == null) {
			server = StandInServer.start(0);
			System.setProperty("kjv.api.baseUrl", server.getBaseUrl());
			System.setProperty("kjv.image.host", "http://127.0.0.1:" + server.getPort());
		}
	}

	@Before
	public void startUp() throws IOException {
		startServer();
		DbManager.getInstance().getAmenInfoDao().deleteAll();
		// An install from a campaign opens on the Today tab (an organic one on the Bible tab).
		Prefs.putString("key_af_status", "Non-organic");
	}

	private MainActivity startMain() {
		mainScreen = Robolectric.buildActivity(MainActivity.class).setup().get();
		return mainScreen;
	}

	/** The bus outlives the test: its main screen is to take no events of the next test. */
	@After
	public void leaveTheBus() {
		EventBusManager.getDefault().unregister(mainScreen);
	}

	/** The evening begins at the night reminder's time: 23:59 keeps it morning, 00:00 makes it night. */
	static void setNight(boolean night) {
		if (night) {
			NightReminder.getInstance().saveTime(0, 0);
		} else {
			NightReminder.getInstance().saveTime(23, 59);
		}
		Prefs.putBoolean(NightReminder.getInstance().getUserSetKey(), true);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	/** Forgets the screens started so far, so the next one is what the click opened. */
	static void clearStartedActivities() {
		while (shadowOf(App.instance).getNextStartedActivity() != null) {
		}
	}

	/** Whether a shown TextView under the view reads the text. */
	static boolean hasText(View view, String text) {
		if (view instanceof TextView) {
			return view.isShown() && text.equals(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (hasText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static TextView text(MainActivity activity, int id) {
		return activity.findViewById(id);
	}

	/** Scrolls the day page that holds onPage down, as a finger does, until it shows the view of that id. */
	private static View scrolledTo(View onPage, int id) {
		ViewParent parent = onPage.getParent();
		while (!(parent instanceof RecyclerView)) {
			parent = parent.getParent();
		}
		RecyclerView page = (RecyclerView) parent;
		for (int i = 0; i < 10 && page.findViewById(id) == null; i++) {
			page.scrollBy(0, page.getHeight() / 2);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return page.findViewById(id);
	}

	@Test
	public void morningShowsTodaysVerseAndAmenCountsOnce() throws InterruptedException {
		setNight(false);
		VodInfo today = VodManager.getInstance().loadVodInfoAsync(DateUtils.getTodayString(), false).toBlocking().first();
		MainActivity activity = startMain();
		waitFor(() -> text(activity, R.id.verseContent) != null && today.verse.equals(text(activity, R.id.verseContent).getText().toString()));
		assertEquals(activity.getString(R.string.morning_prayer), text(activity, R.id.verseTitle).getText().toString());

		// The page chosen last is kept for the process: the verse page is brought back.
		((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0, false);
		TextView amen = (TextView) scrolledTo(text(activity, R.id.verseContent), R.id.amenTv);
		clearStartedActivities();
		Touch.tap(amen);
		waitFor(() -> shadowOf(App.instance).peekNextStartedActivity() != null);
		assertEquals(1, AmenInfoBiz.getVodMorningAmenCount());
		Intent result = shadowOf(App.instance).getNextStartedActivity();
		assertEquals(ResultUIActivity.class.getName(), result.getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(amen.isEnabled());
		Touch.tap(amen);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, AmenInfoBiz.getVodMorningAmenCount());

		// The result screen says Amen and closes from its close button.
		ResultUIActivity said = Robolectric.buildActivity(ResultUIActivity.class, result).setup().get();
		assertEquals(said.getString(R.string.god_be_with_you_amen), ((TextView) said.findViewById(R.id.titleTv)).getText().toString());
		Touch.tap(said.findViewById(R.id.closeIv));
		assertTrue(said.isFinishing());
	}

	@Test
	// The launcher's size, where the chapter runs on below the verse.
	public void tappingTheReferenceKeepsItsVerseForTheReader() throws InterruptedException {
		setNight(false);
		VodInfo today = VodManager.getInstance().loadVodInfoAsync(DateUtils.getTodayString(), false).toBlocking().first();
		MainActivity activity = startMain();
		waitFor(() -> text(activity, R.id.firstRef) != null && today.reference.equals(text(activity, R.id.firstRef).getText().toString()));
		Touch.tap(text(activity, R.id.firstRef));

		// "Proverbs 16:3": the book's name, then chapter and verse.
		String[] chapterVerse = today.reference.substring(today.reference.lastIndexOf(' ') + 1).split(":");
		int bookId = BibleBooks.findBook(today.reference.substring(0, today.reference.lastIndexOf(' ')));
		int chapter = Integer.parseInt(chapterVerse[0]);
		int verse = Integer.parseInt(chapterVerse[1]);

		// The Bible tab shows, marked in the bottom bar, with the reader at that verse.
		ViewGroup bar = activity.findViewById(R.id.rl_bottom);
		int highlight = ThemeHelper.getInstance().getColor(R.attr.tabBarHighlight);
		assertEquals(highlight, ((TextView) ((ViewGroup) bar.getChildAt(1)).getChildAt(1)).getCurrentTextColor());
		assertNotEquals(highlight, ((TextView) ((ViewGroup) bar.getChildAt(0)).getChildAt(1)).getCurrentTextColor());
		Fragment shownTab = null;
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment.isVisible()) shownTab = fragment;
		}
		assertTrue(shownTab instanceof BibleReadFragment);
		ViewPager pager = shownTab.getView().findViewById(R.id.viewPager);
		waitFor(() -> pager.getAdapter().getCount() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ReadFragment page = (ReadFragment) ((BibleReadPagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
		ReadBook shown = (ReadBook) page.getArguments().getSerializable("kjv_read");
		assertEquals(bookId, shown.bookId);
		assertEquals(chapter, shown.chapter);
		assertEquals(verse, shown.verse);
		// Its row is the first of the chapter's list (verse n is row n - 1), unless the chapter
		// ends too soon to bring it up there: then the list stands at its end with the row in sight.
		LinearLayoutManager rows = (LinearLayoutManager) page.versesView.getLayoutManager();
		if (page.versesView.canScrollVertically(1)) {
			assertEquals(verse - 1, rows.findFirstVisibleItemPosition());
		} else {
			assertTrue(rows.findFirstVisibleItemPosition() <= verse - 1 && verse - 1 <= rows.findLastVisibleItemPosition());
		}
	}

	@Test
	public void eveningShowsTheNightVerse() throws InterruptedException {
		setNight(true);
		VodInfo tonight = VodManager.getInstance().loadVodInfoAsync(DateUtils.getTodayString(), true).toBlocking().first();
		VodInfo morning = VodManager.getInstance().loadVodInfoAsync(DateUtils.getTodayString(), false).toBlocking().first();
		assertNotEquals(morning.verse, tonight.verse);
		MainActivity activity = startMain();
		waitFor(() -> text(activity, R.id.verseContent) != null && tonight.verse.equals(text(activity, R.id.verseContent).getText().toString()));
	}

	@Test
	public void imagesThatCannotLoadLeaveTheDaysTextInTheirPlace() throws InterruptedException, IOException {
		setNight(false);
		VodInfo today = VodManager.getInstance().loadVodInfoAsync(DateUtils.getTodayString(), false).toBlocking().first();
		DodInfo dod = DodRepository.getInstance().getDod(App.context, DateUtils.getTodayString());
		// An image host that is not there, as with no network.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("kjv.image.host", "http://127.0.0.1:" + closedPort);
		try {
			MainActivity activity = startMain();
			ViewPager pager = activity.findViewById(R.id.viewPager);
			pager.setCurrentItem(0, false);
			waitFor(() -> pager.findViewById(R.id.devotional_jigsaw_info) != null && pager.findViewById(R.id.devotional_jigsaw_info).isShown());
			assertTrue(hasText(pager.findViewById(R.id.devotional_jigsaw_info), today.verse));

			pager.setCurrentItem(1, false);
			waitFor(() -> pager.findViewById(R.id.jigsawView) != null && pager.findViewById(R.id.jigsawView).isShown());
			assertTrue(hasText(pager.findViewById(R.id.jigsawView), dod.reference));
		} finally {
			System.setProperty("kjv.image.host", "http://127.0.0.1:" + server.getPort());
		}
	}

	@Test
	public void swipingToDevotionShowsTodaysDevotionAndTakesItsAmen() throws InterruptedException {
		setNight(false);
		DodInfo dod = DodRepository.getInstance().getDod(App.context, DateUtils.getTodayString());
		MainActivity activity = startMain();
		ViewPager pager = activity.findViewById(R.id.viewPager);
		// Swiped over: the page moves at once.
		pager.setCurrentItem(1, false);
		waitFor(() -> hasText(pager.getChildAt(1), dod.title));

		clearStartedActivities();
		Touch.tap(pager.getChildAt(1).findViewById(R.id.amenButton));
		waitFor(() -> AmenInfoBiz.getDodAmenCount() == 1);
		assertEquals(ResultUIActivity.class.getName(), shadowOf(App.instance).getNextStartedActivity().getComponent().getClassName());
	}
}
