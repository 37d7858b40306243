/*
 * Builds two sections in code. For each ongoing plan it adds a non-scrolling vertical list with a
 * header row and one row per day. For each catalogue topic it adds an inflated section with a
 * horizontal list of that topic's plans. Ongoing plans load on create and again on every
 * PlanUpdatedEvent, so finishing a day elsewhere refreshes them, while topics load only once. The
 * event bus registration in onCreate is paired with unregistering in onDestroy.
 */
package com.selravel.plan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravel.base.BaseActivity;
import com.selravel.base.SimpleSubscriber;
import com.selravel.plan.entity.LessonPlanData;
import com.selravel.plan.entity.MyPlan;
import com.selravel.plan.entity.PlanBook;
import com.selravel.plan.entity.PlanProgressMulti;
import com.selravel.plan.entity.PlanVerse;
import com.selravel.plan.entity.Topic;

import app.core.plan.event.PlanUpdatedEvent;
import app.event.EventBusManager;
import app.plan.data.PlanDataLoader;
import app.plan.data.TopicPlanRepository;
import app.plan.progress.adapter.PlanAdapter;
import app.plan.progress.adapter.PlanProgressAdapter;

import java.util.ArrayList;
import java.util.List;

import kjv.bible.tik.en.R;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Me → Plan: the user's ongoing plans with their days (a tap on a day opens it to read), then
 * each topic of the catalogue with its plans, and a search button.
 */
public class PlanNewActivity extends BaseActivity {

    private LinearLayout myPlansContainer;
    private LinearLayout topicsContainer;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PlanNewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_new);
        setupWindow(getWindow());
        myPlansContainer = findViewById(R.id.myPlansContainer);
        topicsContainer = findViewById(R.id.topicsContainer);
        findViewById(R.id.backImage).setOnClickListener(v -> finish());
        findViewById(R.id.searchButton).setOnClickListener(v -> SearchPlanActivity.Companion.start(this));
        loadMyPlans();
        // Topics load once per screen; plan events do not refresh them.
        TopicPlanRepository.loadTopicPlans().subscribe(new SimpleSubscriber<List<Topic>>() {
            @Override
            public void onNext(List<Topic> topics) {
                showTopics(topics);
            }
        });
        // The activity must be registered to get PlanUpdatedEvent. It must also unregister in
        // onDestroy, or the bus keeps a reference to the finished activity.
        EventBusManager.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, and reloads only the ongoing plans.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanUpdatedEvent event) {
        loadMyPlans();
    }

    private void loadMyPlans() {
        PlanDataLoader.loadLessonPlans().subscribe(new SimpleSubscriber<LessonPlanData>() {
            @Override
            public void onNext(LessonPlanData data) {
                showMyPlans(data.onGoingPlans);
            }
        });
    }

    private void showMyPlans(List<MyPlan> plans) {
        // Cleared first, so each reload replaces the earlier lists instead of adding to them.
        myPlansContainer.removeAllViews();
        // The section title hides when there are no ongoing plans.
        findViewById(R.id.myPlansTitle).setVisibility(plans.isEmpty() ? View.GONE : View.VISIBLE);
        for (MyPlan plan : plans) {
            // The header, then one row per day: the adapter takes a row's position as its day.
            List<PlanProgressMulti> rows = new ArrayList<>();
            // Type 1 carries only the plan and is the header at position 0, so the first day row
            // sits at position 1, matching day 1.
            rows.add(new PlanProgressMulti(1, plan));
            for (PlanVerse verse : TopicPlanRepository.getVerseList(plan.id)) {
                // Type 2 rows carry one day's verse entry.
                rows.add(new PlanProgressMulti(2, verse, plan));
            }
            for (ArrayList<PlanBook> books : TopicPlanRepository.getBookList(plan.id)) {
                // Type 3 rows carry one day's list of books.
                rows.add(new PlanProgressMulti(3, plan, books));
            }
            RecyclerView list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            // Turns nested scrolling off so the inner list moves with the page instead of
            // scrolling on its own.
            list.setNestedScrollingEnabled(false);
            list.setAdapter(new PlanProgressAdapter(rows, this));
            myPlansContainer.addView(list);
        }
    }

    private void showTopics(List<Topic> topics) {
        topicsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Topic topic : topics) {
            // Inflated against the container so its layout params resolve, but attached only by
            // addView below.
            View section = inflater.inflate(R.layout.item_plan_topic, topicsContainer, false);
            TextView title = section.findViewById(R.id.topicTitle);
            title.setText(topic.title);
            // The title opens the topic's full plan list.
            title.setOnClickListener(v -> TopicPlanListActivity.Companion.start(this, topic.title, topic.id));
            RecyclerView list = section.findViewById(R.id.topicPlans);
            list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(new PlanAdapter(topic.planList, this, 1));
            topicsContainer.addView(section);
        }
    }
}
