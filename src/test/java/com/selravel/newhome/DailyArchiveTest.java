/*
 * Checks the archives of daily verses and devotions under Robolectric, with TodayTabTest's server
 * started and day mode set before each test. Each test reads the day's expected content from
 * VodManager or DodRepository, builds the list activity, and waits through TodayTabTest.waitFor
 * for a row showing it. It then follows the click's started Intent into a detail screen through
 * followStart.
 */
package com.selravel.newhome;

import static com.selravel.newhome.TodayTabTest.hasText;
import static com.selravel.newhome.TodayTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravel.base.App;
import com.selravel.bean.daily.DodRepository;
import com.selravel.bean.daily.VodManager;
import com.selravel.detail.view.activity.DetailActivity;
import com.selravel.devotion.activity.DodListActivity;
import com.selravel.home.model.DodInfo;
import com.selravel.home.model.VodInfo;
import com.selravel.testing.Touch;
import com.selravel.utils.DateUtils;
import com.selravel.vod.activity.VodListActivity;

import kjv.bible.tik.en.R;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DailyArchiveTest {

	@Before
	public void startUp() throws IOException {
		TodayTabTest.startServer();
		TodayTabTest.setNight(false);
	}

	/** Starts the activity that the last click opened. */
	private static ActivityController<DetailActivity> followStart(Activity from, Class<?> expected) {
		// Checks that the Intent names expected, but always builds a DetailActivity from it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(DetailActivity.class, intent).setup();
	}

	@Test
	public void verseArchiveListsThePastDaysAndOpensADaysDetail() throws InterruptedException {
		// Yesterday's date, derived from today's date string.
		String yesterday = DateUtils.addDays(DateUtils.getTodayString(), -1);
		VodInfo vod = VodManager.getInstance().loadVodInfoAsync(yesterday, false).toBlocking().first();
		VodListActivity list = Robolectric.buildActivity(VodListActivity.class).setup().get();
		RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
		// Rows count days back from today, so yesterday's verse is at child 1.
		waitFor(() -> recyclerView.getChildCount() > 1 && hasText(recyclerView.getChildAt(1), vod.verse));

		// A day's card shares as an image of itself.
		Touch.tap(recyclerView.getChildAt(1).findViewById(R.id.shareButton));
		// A one-element array, because the lambda cannot assign a local but can change an array
		// element.
		boolean[] shared = {false};
		waitFor(() -> {
			// Each poll drains every recorded start, and shared stays true once an ACTION_SEND has
			// been seen, so a send that is followed by other starts still counts.
			for (Intent sent; (sent = shadowOf(App.instance).getNextStartedActivity()) != null; ) {
				shared[0] |= Intent.ACTION_SEND.equals(sent.getAction());
			}
			return shared[0];
		});

		Touch.tap(recyclerView.getChildAt(1).findViewById(R.id.detailButton));
		Activity detail = followStart(list, DetailActivity.class).get();
		waitFor(() -> detail.findViewById(R.id.verseContent) != null
				&& vod.verse.equals(((TextView) detail.findViewById(R.id.verseContent)).getText().toString()));
	}

	@Test
	public void devotionListOpensDaysAndGoesBack() throws InterruptedException {
		DodListActivity list = Robolectric.buildActivity(DodListActivity.class).setup().get();
		RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
		// Day 0 is today at row 0 and day 1 is yesterday at row 1; row copies day as an
		// effectively final local for the lambdas.
		for (int day = 0; day < 2; day++) {
			int row = day;
			DodInfo dod = DodRepository.getInstance().getDod(App.context, DateUtils.addDays(DateUtils.getTodayString(), -row));
			waitFor(() -> recyclerView.getChildCount() > row && hasText(recyclerView.getChildAt(row), dod.title));

			Touch.tap(recyclerView.getChildAt(row));
			ActivityController<DetailActivity> detail = followStart(list, DetailActivity.class);
			View content = detail.get().getWindow().getDecorView();
			waitFor(() -> hasText(content, dod.title));

			// Back closes the detail. As it goes, its picture's load is cleared and the card over the
			// picture shows the devotion's quote (unless the load's target, which Glide holds
			// weakly, was collected first).
			Touch.tap(detail.get().findViewById(R.id.topBarBackIv));
			assertTrue(detail.get().isFinishing());
			// The finishing detail is paused, stopped and destroyed here, so its teardown runs
			// before the card is read.
			detail.pause().stop().destroy();
			String card = ((TextView) content.findViewById(R.id.verseText)).getText().toString();
			assertTrue(card, card.isEmpty() || card.equals(dod.quote));
		}
	}
}
