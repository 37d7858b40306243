package com.selravel.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selravel.podcast.view.activity.PodcastDetailActivity;
import com.selravel.podcast.view.activity.PodcastDownloadActivity;
import com.selravel.podcast.view.activity.PodcastListActivity;
import com.selravel.testing.Touch;

import app.core.network.ApiConfig;
import app.podcast.data.DownloadStore;
import app.prefs.Prefs;
import kjv.bible.tik.en.R;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.StandInServer;

/**
 * The podcast from its list: today's day is free, downloads from the stand-in server and plays;
 * an earlier day is locked and stays locked when the unlock is bought unpaid; the download list
 * shows the file and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PodcastTest {

    @Before
    public void setUp() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, server.getBaseUrl());
        // The list was first opened two days ago: today is day 3.
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DAY_OF_YEAR, -2);
        Prefs.putString("podcastListInit", new java.text.SimpleDateFormat("yyyyMMdd").format(first.getTime()));
    }

    @Test
    public void todayDownloadsAndPlaysAnEarlierDayStaysLockedAndADownloadIsDeleted() throws Exception {
        PodcastListActivity list = Robolectric.buildActivity(PodcastListActivity.class).setup().get();
        // The list scrolls to today by itself, after 800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView days = list.findViewById(R.id.recyclerView);
        assertEquals(3, PodcastListActivity.dayIndex);
        assertEquals("Locked", state(days, 1));
        assertEquals("Today · Free", state(days, 3));
        assertEquals("Coming soon", state(days, 4));

        // A locked day offers the unlock; bought unpaid, it stays locked.
        Touch.tap(row(days, 1));
        idle();
        Fragment dialog = list.getSupportFragmentManager().findFragmentByTag("purchase");
        assertNotNull(dialog);
        Touch.tap(dialog.getView().findViewById(R.id.podcast_purchase_buy));
        idle();
        assertFalse(DownloadStore.getInstance().isPurchased());
        assertEquals(View.VISIBLE, list.findViewById(R.id.unlockLayout).getVisibility());

        // Today opens, downloads and plays.
        Touch.tap(row(days, 3));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PodcastDetailActivity.class.getName(), next.getComponent().getClassName());
        PodcastDetailActivity detail = Robolectric.buildActivity(PodcastDetailActivity.class, next).setup().get();
        Touch.tap(detail.findViewById(R.id.podcast_detail_download));
        File file = new File(DownloadStore.getAudioDir(), "morning_3.mp3");
        for (int i = 0; i < 100 && !DownloadStore.getInstance().getDownloadedList().contains("morning_3.mp3"); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(DownloadStore.getInstance().getDownloadedList().contains("morning_3.mp3"));
        assertTrue(file.length() > 44);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Touch.tap(detail.findViewById(R.id.podcast_detail_play));
        assertTrue(detail.getPlayer().isPlaying());

        // The download list shows it; delete removes the file.
        PodcastDownloadActivity downloads = Robolectric.buildActivity(PodcastDownloadActivity.class).setup().get();
        RecyclerView rows = downloads.findViewById(R.id.recyclerView);
        View row = row(rows, 0);
        assertEquals("morning_3.mp3", ((TextView) row.findViewById(R.id.podcast_download_name)).getText().toString());
        Touch.tap(row.findViewById(R.id.podcast_download_delete));
        assertFalse(file.exists());
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    private static String state(RecyclerView days, int position) {
        return ((TextView) row(days, position).findViewById(R.id.podcast_day_state)).getText().toString();
    }

    /** The row at position, once the list is scrolled to it as the screen lays it out. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
