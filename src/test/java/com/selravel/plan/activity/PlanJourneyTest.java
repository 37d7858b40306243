/*
 * Walks through reading plans across their screens, building each activity with Robolectric from
 * the intent the previous one started. It covers the plan catalogue and its search, joining a
 * plan, completing its days with the result page after each, and the reminder offered there. Plan
 * state lives in the shared database through MyPlanRepository, so later steps read the progress
 * that earlier taps wrote. idle runs the main looper's queue so lists and views filled after setup
 * are in place before they are checked.
 */
package com.selravel.plan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.selravel.bean.database.manager.DbManager;
import com.selravel.notification.reminder.PlanReminder;
import com.selravel.plan.entity.MyPlan;
import com.selravel.yuku.alkitab.base.model.ModelFactory;
import com.selravel.plan.widget.PlanAlarmDialog;
import com.selravel.testing.Touch;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.bible.data.state.MarkerDbHelper;
import app.plan.data.MyPlanRepository;
import app.plan.data.TopicPlanRepository;
import kjv.bible.tik.en.R;

@RunWith(RobolectricTestRunner.class)
public class PlanJourneyTest {

    @Before
    public void setUp() {
        // The database stays open across tests: each starts with no plan joined.
        DbManager.getInstance().getMyPlanDao().deleteAll();
    }

    @Test
    public void mePlanListsTheCatalogueAndSearchFindsOnlyMatchingPlans() {
        // The catalogue fills its topic rows after setup, so the looper is run before they are
        // counted; three topics are expected.
        PlanNewActivity list = Robolectric.buildActivity(PlanNewActivity.class).setup().get();
        idle();
        ViewGroup topics = list.findViewById(R.id.topicsContainer);
        assertEquals(3, topics.getChildCount());
        Touch.tap(list.findViewById(R.id.searchButton));
        // The search button's effect is read as the next intent started from this activity.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchPlanActivity.class.getName(), next.getComponent().getClassName());

        SearchPlanActivity search = Robolectric.buildActivity(SearchPlanActivity.class, next).setup().get();
        search(search, "peace");
        RecyclerView results = search.findViewById(R.id.searchResultRc);
        assertEquals(View.VISIBLE, results.getVisibility());
        // A word found in the catalogue shows the results list with a single plan.
        assertEquals(1, results.getAdapter().getItemCount());

        search(search, "zebulunite");
        // A word with no match hides the list and shows the empty view instead.
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.emptyRootView).getVisibility());
    }

    @Test
    public void joinReadEachDayAndFinishThePlan() {
        // The join screen is built straight from an intent carrying only the plan id.
        Intent join = new Intent().putExtra("plan_id", "peace_in_christ");
        JoinPlanActivity joinScreen = Robolectric.buildActivity(JoinPlanActivity.class, join).setup().get();
        Touch.tap(joinScreen.findViewById(R.id.joinButton));
        // Joining closes the screen, stores the plan with progress 0 and starts the first day's
        // detail.
        assertTrue(joinScreen.isFinishing());
        MyPlan joined = MyPlanRepository.getPlanById("peace_in_christ");
        assertEquals(0, joined.progress);
        Intent day = shadowOf(joinScreen).getNextStartedActivity();

        // Each round handles one of the three days. day holds the intent the previous step
        // started: from the join screen for day 1, from the plan list's tap for days 2 and 3.
        for (int d = 1; d <= 3; d++) {
            assertEquals(BookPlanDetailActivity.class.getName(), day.getComponent().getClassName());
            assertEquals(d, day.getIntExtra("day", 0));
            BookPlanDetailActivity detail = Robolectric.buildActivity(BookPlanDetailActivity.class, day).setup().get();
            String content = ((TextView) detail.findViewById(R.id.dayContent)).getText().toString();
            // Each day's text is expected to quote its passage: John 14:27, then Philippians
            // 4:6-7, then Isaiah 26:3. The content doubles as the failure message.
            assertTrue(content, content.contains(d == 1 ? "John 14:27" : d == 2 ? "Philippians 4:6-7" : "Isaiah 26:3"));
            Touch.tap(detail.findViewById(R.id.completeButton));
            // Completing a day raises the stored progress to that day's number.
            assertEquals(d, MyPlanRepository.getPlanById("peace_in_christ").progress);

            Intent resultIntent = shadowOf(detail).getNextStartedActivity();
            PlanResultActivity result = Robolectric.buildActivity(PlanResultActivity.class, resultIntent).setup().get();
            String title = ((TextView) result.findViewById(R.id.titleText)).getText().toString();
            // Day 2's result title is not checked; day 1 has its own title, and day 3 has the
            // finished-plan title with the rating stars.
            if (d == 1) {
                assertEquals(result.getString(R.string.day_1_finished), title);
            } else if (d == 3) {
                assertEquals(result.getString(R.string.you_have_finished_plan), title);
                assertEquals(View.VISIBLE, result.findViewById(R.id.ratingStarsLayout).getVisibility());
                // The light turns behind the finished plan once it has a size; the close button ends the page.
                idle();
                assertNotNull(((ImageView) result.findViewById(R.id.lightView)).getDrawable());
                Touch.tap(result.findViewById(R.id.closeButton));
                assertTrue(result.isFinishing());
            }

            // Me -> Plan opens the next day of an ongoing plan; a finished plan leaves that list.
            PlanNewActivity list = Robolectric.buildActivity(PlanNewActivity.class).setup().get();
            idle();
            ViewGroup mine = list.findViewById(R.id.myPlansContainer);
            if (d < 3) {
                assertEquals(1, mine.getChildCount());
                RecyclerView days = (RecyclerView) mine.getChildAt(0);
                // Four rows for this three-day plan; row 0 carries the progress percentage.
                assertEquals(4, days.getAdapter().getItemCount());
                String percent = ((TextView) days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.progressTv)).getText().toString();
                // The percentage is the share of days done, shown without the fraction: 1 of 3
                // reads 33%, and 2 of 3 reads 66%, not 67%.
                assertEquals(d == 1 ? "33%" : "66%", percent);
                // Row d + 1 is the next day to read.
                Touch.tap(days.findViewHolderForAdapterPosition(d + 1).itemView.findViewById(R.id.rl_container));
                day = shadowOf(list).getNextStartedActivity();
            } else {
                // After day 3 no ongoing plan is listed, and the repository holds one finished
                // plan.
                assertEquals(0, mine.getChildCount());
                assertEquals(1, MyPlanRepository.getFinishedPlans().size());
            }
        }
    }

    @Test
    public void aBookPlanFromItsTopicShowsTheDaysChaptersFromTheBible() {
        // The helper gets an instance from ModelFactory only if none is set yet, and it is opened
        // before any plan screen is built.
        if (MarkerDbHelper.instance == null) {
            MarkerDbHelper.instance = ModelFactory.create();
        }
        MarkerDbHelper.open();
        PlanNewActivity list = Robolectric.buildActivity(PlanNewActivity.class).setup().get();
        idle();
        ViewGroup topics = list.findViewById(R.id.topicsContainer);
        // The third topic is tapped; the first plan it lists is then joined.
        Touch.tap(topics.getChildAt(2).findViewById(R.id.topicTitle));
        TopicPlanListActivity topic = Robolectric.buildActivity(TopicPlanListActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView plans = topic.findViewById(R.id.recyclerView);
        idle();
        Touch.tap(plans.findViewHolderForAdapterPosition(0).itemView);
        JoinPlanActivity join = Robolectric.buildActivity(JoinPlanActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
        Touch.tap(join.findViewById(R.id.joinButton));

        BookPlanDetailActivity detail = Robolectric.buildActivity(BookPlanDetailActivity.class, shadowOf(join).getNextStartedActivity()).setup().get();
        String content = ((TextView) detail.findViewById(R.id.dayContent)).getText().toString();
        // The first day's text names Ruth 1 and Ruth 2 and quotes a line from the book.
        assertTrue(content, content.contains("Ruth 1") && content.contains("Ruth 2"));
        assertTrue(content, content.contains("whither thou goest, I will go"));
    }

    @Test
    public void theResultPageOffersTheReminderAndSetsIt() {
        // The plan is joined and given one completed day before its result page is built.
        MyPlanRepository.joinPlan(TopicPlanRepository.getTopicPlan("book_ruth"));
        MyPlanRepository.updateProgress("book_ruth", 1);
        Intent intent = new Intent().putExtra("plan_id", "book_ruth");
        Robolectric.buildActivity(PlanResultActivity.class, intent).setup();
        // Three seconds of looper time pass before the latest dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof PlanAlarmDialog);
        assertTrue(offer.isShowing());

        TimePicker time = offer.findViewById(R.id.planAlarmTime);
        // The picker is set to 7:30 before OK; only the hour is checked afterwards.
        time.setHour(7);
        time.setMinute(30);
        Touch.tap(offer.findViewById(R.id.planAlarmOk));
        assertFalse(offer.isShowing());
        assertTrue(PlanReminder.getInstance().isEnabled());
        assertEquals(7, PlanReminder.getInstance().getHour());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Saving the reminder leaves an alarm scheduled.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    /**
     * Types the word as a user does: tap the field to focus it, set the text, then tap the go
     * button.
     */
    private static void search(SearchPlanActivity activity, String word) {
        EditText edit = activity.findViewById(R.id.searchEdit);
        Touch.tap(edit);
        edit.setText(word);
        Touch.tap(activity.findViewById(R.id.tvGo));
    }

    /**
     * Runs every task already due on the main looper without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
