/*
 * Checks that hearting a verse or a devotion in its list puts it in the matching tab of the
 * Favorites screen, under Robolectric with TodayTabTest's server and day mode. favoritesTab builds
 * a new FavoriteActivity each time and returns the view of the page whose title matches, and
 * firstRow waits until a list's first row shows the expected text. Each heart tap is followed by
 * 500 ms of looper time so its work is done before the next screen reads it.
 */
package com.selravel.newhome;

import static com.selravel.newhome.TodayTabTest.hasText;
import static com.selravel.newhome.TodayTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selravel.base.App;
import com.selravel.bean.daily.DodRepository;
import com.selravel.bean.daily.VodManager;
import com.selravel.devotion.activity.DodListActivity;
import com.selravel.favorite.view.activity.FavoriteActivity;
import com.selravel.home.model.DodInfo;
import com.selravel.home.model.VodInfo;
import com.selravel.utils.DateUtils;
import com.selravel.vod.activity.VodListActivity;
import com.selravel.testing.Touch;

import kjv.bible.tik.en.R;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	@Before
	public void startUp() throws IOException {
		TodayTabTest.startServer();
		TodayTabTest.setNight(false);
	}

	/** The list of one Favorites tab, by its title. */
	private static View favoritesTab(String title) throws InterruptedException {
		FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		ViewPager pager = favorites.findViewById(R.id.viewPager);
		// The last page with a matching title is taken; if no title matches, index stays -1.
		int index = -1;
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			if (title.equals(pager.getAdapter().getPageTitle(i).toString())) {
				index = i;
			}
		}
		pager.setCurrentItem(index);
		shadowOf(Looper.getMainLooper()).idle();
		// The fragment for the chosen page, read after the idle has let the pager show it.
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
		return page.getView();
	}

	private static View firstRow(View list, String text) throws InterruptedException {
		RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
		waitFor(() -> recyclerView.getChildCount() > 0 && hasText(recyclerView.getChildAt(0), text));
		return recyclerView.getChildAt(0);
	}

	@Test
	public void aHeartedVerseListsUnderMorningAndLeavesWhenUnhearted() throws InterruptedException {
		VodInfo vod = VodManager.getInstance().loadVodInfoAsync(DateUtils.getTodayString(), false).toBlocking().first();
		VodListActivity list = Robolectric.buildActivity(VodListActivity.class).setup().get();
		// android.R.id.content is the activity's content root, and firstRow looks for the list
		// inside it.
		Touch.tap(firstRow(list.findViewById(android.R.id.content), vod.verse).findViewById(R.id.likeButton));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		View morning = favoritesTab(App.instance.getString(R.string.morning));
		// Tapping the heart again in the Morning tab unhearts the verse.
		Touch.tap(firstRow(morning, vod.verse).findViewById(R.id.likeButton));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		// A new Favorites screen is built so the list is read again. With the verse gone, the list
		// is hidden and the container shown.
		morning = favoritesTab(App.instance.getString(R.string.morning));
		assertEquals(View.GONE, morning.findViewById(R.id.recyclerView).getVisibility());
		assertEquals(View.VISIBLE, morning.findViewById(R.id.container).getVisibility());
	}

	@Test
	public void aHeartedDevotionListsUnderDevotion() throws InterruptedException {
		DodInfo dod = DodRepository.getInstance().getDod(App.context, DateUtils.getTodayString());
		DodListActivity list = Robolectric.buildActivity(DodListActivity.class).setup().get();
		View row = firstRow(list.findViewById(android.R.id.content), dod.title);
		Touch.tap(row.findViewById(R.id.likeButton));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The finally tap unhearts the devotion whether or not the Devotion tab showed it.
		try {
			firstRow(favoritesTab(App.instance.getString(R.string.devotion)), dod.title);
		} finally {
			Touch.tap(row.findViewById(R.id.likeButton));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
	}
}
