/*
 * Opens one day of a topic plan from a plan id and a 1-based day in the intent. It shows the plan
 * title and a day-of-total header and fills one text view with the day's content. buildContent
 * prefers the day's verse entry and otherwise lists the day's book chapters verse by verse.
 * Completing the day records progress and posts a PlanUpdatedEvent so open plan lists reload. It
 * then replaces this screen with the result page.
 */
package com.selravel.plan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.selravel.base.BaseActivity;
import com.selravel.bibleread.model.Book;
import com.selravel.bibleread.model.Chapter;
import com.selravel.plan.entity.Plan;
import com.selravel.plan.entity.PlanBook;
import com.selravel.plan.entity.PlanVerse;

import app.core.bible.data.state.MarkerDbHelper;
import app.core.plan.event.PlanUpdatedEvent;
import app.event.EventBusManager;
import app.plan.data.MyPlanRepository;
import app.plan.data.TopicPlanRepository;
import app.study.stats.BibleBooks;

import java.util.ArrayList;

import kjv.bible.tik.en.R;

/**
 * One day of a plan: the day's passage (a topic plan) or chapters (a book plan), and a button that
 * marks the day read and opens the result page.
 */
public class BookPlanDetailActivity extends BaseActivity {

    private String planId;
    private int day;

    /**
     * day counts from 1.
     */
    public static void start(Context context, String planId, int day) {
        Intent intent = new Intent(context, BookPlanDetailActivity.class);
        intent.putExtra("plan_id", planId);
        intent.putExtra("day", day);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_plan_detail);
        setupWindow(getWindow());
        planId = getIntent().getStringExtra("plan_id");
        // A missing extra means day 1.
        day = getIntent().getIntExtra("day", 1);
        Plan plan = TopicPlanRepository.getTopicPlan(planId);
        // An unknown plan id closes the screen before any view is filled or wired.
        if (plan == null) {
            finish();
            return;
        }
        findViewById(R.id.backImage).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.planTitle)).setText(plan.title);
        ((TextView) findViewById(R.id.dayTitle)).setText(getString(R.string.plan_day_of, day, plan.totalDays));
        ((TextView) findViewById(R.id.dayContent)).setText(buildContent());
        findViewById(R.id.completeButton).setOnClickListener(v -> completeDay());
    }

    private String buildContent() {
        StringBuilder sb = new StringBuilder();
        // Repository lookups take a 0-based index, so day 1 reads index 0.
        PlanVerse verse = TopicPlanRepository.getVerseByDay(planId, day - 1);
        if (verse != null) {
            sb.append(verse.title).append("\n\n");
            sb.append(verse.verse).append("\n").append(verse.reference).append("\n\n");
            if (!TextUtils.isEmpty(verse.thoughts)) {
                sb.append(verse.thoughts).append("\n\n");
            }
            if (!TextUtils.isEmpty(verse.prayer)) {
                sb.append(verse.prayer);
            }
            return sb.toString();
        }
        // Reached only when the day has no verse entry.
        ArrayList<PlanBook> books = TopicPlanRepository.getBooksByDay(planId, day - 1);
        for (PlanBook planBook : books) {
            // The id packs book and chapter as book times 1000 plus chapter; for example, 43003
            // gives book 43, chapter 3. A non-numeric id throws NumberFormatException.
            int id = Integer.parseInt(planBook.id);
            Book book = BibleBooks.getInstance().getBook(id / 1000);
            Chapter chapter = book == null ? null : MarkerDbHelper.findChapter(book, id % 1000);
            sb.append(planBook.title).append("\n\n");
            // An unknown book or chapter still shows its title, just without verses.
            if (chapter == null) {
                continue;
            }
            for (int i = 0; i < chapter.getVerseCount(); i++) {
                // Verses are numbered from 1 while read by a 0-based index.
                sb.append(i + 1).append(' ').append(chapter.getVerse(i)).append('\n');
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * updateProgress moves the plan on only when this is its current day.
     */
    private void completeDay() {
        // Runs before the event is posted, so listeners that reload see the new progress.
        MyPlanRepository.updateProgress(planId, day);
        EventBusManager.post(new PlanUpdatedEvent(1));
        PlanResultActivity.start(this, planId);
        finish();
    }
}
