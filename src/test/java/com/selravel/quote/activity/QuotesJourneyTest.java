/*
 * Follows one path through the quotes screens: pick the happy mood, like the verse it shows,
 * reopen the page the same day to find the mood and the like again, then open the record page and
 * see the month's single mood. setUp makes sure the marker database is open and empties the quote
 * record and like tables, which outlive each test in the process.
 */
package com.selravel.quote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.repository.QuoteRepository;
import com.selravel.testing.Touch;
import com.selravel.yuku.alkitab.base.model.ModelFactory;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.bible.data.state.MarkerDbHelper;
import app.quote.mood.QuoteMoodManager;
import kjv.bible.tik.en.R;

@RunWith(RobolectricTestRunner.class)
public class QuotesJourneyTest {

    @Before
    public void setUp() {
        // The static helper survives across tests, so it is created only when it does not exist
        // yet.
        if (MarkerDbHelper.instance == null) {
            MarkerDbHelper.instance = ModelFactory.create();
        }
        MarkerDbHelper.open();
        // The database outlives a test in this process.
        DbManager.getDaoSession().getQuoteRecordDataDao().deleteAll();
        DbManager.getDaoSession().getQuoteLikeDataDao().deleteAll();
    }

    @Test
    public void pickHappyLikeItsVerseAndSeeItAgainAndInTheRecord() {
        QuotesActivity quotes = Robolectric.buildActivity(QuotesActivity.class).setup().get();
        RecyclerView list = quotes.findViewById(R.id.quoteListView);
        idle();
        Touch.tap(list.findViewById(R.id.moodHappy));
        idle();

        TextView verse = list.findViewById(R.id.quoteVerse);
        String ref = ((TextView) list.findViewById(R.id.quoteRef)).getText().toString();
        // The happy mood shows one of these four verses, and which one it shows may vary.
        assertTrue(ref, ref.equals("Philippians 4:4") || ref.equals("Psalm 118:24")
                || ref.equals("Proverbs 17:22") || ref.equals("Nehemiah 8:10"));
        assertFalse(verse.getText().toString().isEmpty());
        TextView like = list.findViewById(R.id.quoteLike);
        assertEquals(quotes.getString(R.string.quote_like), like.getText().toString());
        Touch.tap(like);
        idle();
        assertEquals(quotes.getString(R.string.quote_liked), ((TextView) list.findViewById(R.id.quoteLike)).getText().toString());
        // The like is stored as exactly one record for the user.
        assertEquals(1, QuoteRepository.queryUserQuoteLikes().size());

        // Reopened the same day: the mood and its liked verse come back.
        QuotesActivity again = Robolectric.buildActivity(QuotesActivity.class).setup().get();
        RecyclerView list2 = again.findViewById(R.id.quoteListView);
        idle();
        // Reopening the page brings back the same verse rather than picking a new one.
        assertEquals(ref, ((TextView) list2.findViewById(R.id.quoteRef)).getText().toString());
        assertEquals(again.getString(R.string.quote_liked), ((TextView) list2.findViewById(R.id.quoteLike)).getText().toString());

        // The record page shows the mood picked this month.
        Touch.tap(again.findViewById(R.id.moodRecordImg));
        // The tap only records the intent; the record page is built from it here.
        Intent record = shadowOf(again).getNextStartedActivity();
        QuotesRecordActivity recordPage = Robolectric.buildActivity(QuotesRecordActivity.class, record).setup().get();
        RecyclerView records = recordPage.findViewById(R.id.recordList);
        idle();
        assertEquals(1, records.getAdapter().getItemCount());
        TextView mood = records.findViewById(R.id.recordMoodTitle);
        // The single record carries the title of mood "0", the mood picked above.
        assertEquals(QuoteMoodManager.INSTANCE.getMoodTitle("0"), mood.getText().toString());
        assertTrue(mood.isShown() && mood.getHeight() > 0);
    }

    /** Posted work runs and the screen lays out again. */
    private static void idle() {
        // Idles for 100 ms rather than just idling, so work posted with short delays runs as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
