/*
 * Checks the mood record page and its month dialog. Saving one mood today fills the current month,
 * and picking the previous month through the dialog's year and month wheels shows the empty
 * layout. A past December holding happy days shows the default tips and hides the tips layout.
 * Each test sets the install time far enough back for the months it visits, and pick turns a wheel
 * and fires its listener, as a user's swipe would.
 */
package com.selravel.quote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravel.base.MonthNames;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.QuoteRecordData;
import com.selravel.bean.repository.FavoriteSyncRepository;
import com.selravel.bean.repository.QuoteRepository;
import com.selravel.quote.view.DateSelectDialog;
import com.selravel.testing.Touch;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.Prefs;
import kjv.bible.tik.en.R;

@RunWith(RobolectricTestRunner.class)
public class QuotesRecordTest {

    @Before
    public void setUp() {
        // The database stays open across tests: each starts with no mood recorded.
        DbManager.getDaoSession().getQuoteRecordDataDao().deleteAll();
    }

    @Test
    public void theRecordShowsThisMonthsMoodAndTheDateDialogMovesToAnEmptyMonth() {
        // Sixty-two days back always reaches the first day of the previous month, which is at most
        // 61 days before today (for example, from the 31st of a month to the first day of the
        // month before when that month has 31 days).
        Prefs.putLong("new_install_quote_time", System.currentTimeMillis() - 62L * 24 * 3600 * 1000);
        // Mood 1 is shown as "sad" in the list.
        QuoteRepository.saveQuoteRecord(1);

        QuotesRecordActivity page = Robolectric.buildActivity(QuotesRecordActivity.class).setup().get();
        RecyclerView records = page.findViewById(R.id.recordList);
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.contentLayout).getVisibility());
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals(page.getString(R.string.sad), ((TextView) records.findViewById(R.id.recordMoodTitle)).getText().toString());

        Touch.tap(page.findViewById(R.id.monthText));
        DateSelectDialog dialog = (DateSelectDialog) ShadowDialog.getLatestDialog();
        ViewGroup wheels = dialog.findViewById(R.id.dateWheelLayout);
        // Going back one month from January gives December of the year before, so the year wheel
        // is set as well as the month wheel.
        Calendar previous = Calendar.getInstance();
        previous.add(Calendar.MONTH, -1);
        pick((NumberPicker) wheels.getChildAt(0), previous.get(Calendar.YEAR));
        // Calendar months run 0 to 11 and the wheel shows 1 to 12, hence the +1.
        pick((NumberPicker) wheels.getChildAt(1), previous.get(Calendar.MONTH) + 1);
        Touch.tap(dialog.findViewById(R.id.confirmButton));
        idle();

        String title = ((TextView) page.findViewById(R.id.monthText)).getText().toString();
        // MonthNames takes the 0-based Calendar month here.
        assertTrue(title, title.startsWith(MonthNames.getMonthName(previous.get(Calendar.MONTH))));
        assertEquals(View.VISIBLE, page.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.contentLayout).getVisibility());
    }

    @Test
    public void aPastMonthShowsTheDefaultTipsEvenWithHappyDaysOnTodaysDate() {
        // Five hundred days back reaches December of last year from any day of this year, since
        // its first day is at most 395 days ago.
        Prefs.putLong("new_install_quote_time", System.currentTimeMillis() - 500L * 24 * 3600 * 1000);
        // Happy on the same day of month as today and the day before, in December of last year.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Today's day of month and the day before; on the 1st only day 1 is used, because of
        // Math.max. December has 31 days, so every such day exists.
        for (int day = Math.max(1, today - 1); day <= today; day++) {
            QuoteRecordData record = new QuoteRecordData();
            // The date is the year, then 12, then the day padded to two digits, then " 09:00:00".
            record.date = String.format("%d12%02d 09:00:00", year, day);
            record.millDate = String.valueOf(day);
            record.moodStatus = 0;
            // The records belong to the current user, so the page's user-scoped query finds them.
            record.userId = FavoriteSyncRepository.getCurrentUserId();
            DbManager.getDaoSession().getQuoteRecordDataDao().insert(record);
        }

        QuotesRecordActivity page = Robolectric.buildActivity(QuotesRecordActivity.class).setup().get();
        idle();
        Touch.tap(page.findViewById(R.id.monthText));
        DateSelectDialog dialog = (DateSelectDialog) ShadowDialog.getLatestDialog();
        ViewGroup wheels = dialog.findViewById(R.id.dateWheelLayout);
        pick((NumberPicker) wheels.getChildAt(0), year);
        pick((NumberPicker) wheels.getChildAt(1), 12);
        Touch.tap(dialog.findViewById(R.id.confirmButton));
        idle();

        assertEquals(View.VISIBLE, page.findViewById(R.id.contentLayout).getVisibility());
        // A past month shows the default tips, not the tips layout, even though its happy days
        // fall on today's day of month.
        assertEquals(View.GONE, page.findViewById(R.id.tipsLayout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.defaultTipsView).getVisibility());
    }

    /** Turns a wheel as a finger does: the value changes and the wheel's listener hears it. */
    private static void pick(NumberPicker wheel, int value) {
        // NumberPicker.setValue does not call the change listener, so the listener is called by
        // hand with the old and new values.
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    /** Posted work runs and the screen lays out again. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
