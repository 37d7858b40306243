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
import com.selravel.plan.entity.Topic;

import app.core.plan.event.PlanUpdatedEvent;
import app.event.EventBusManager;
import app.plan.data.PlanDataLoader;
import app.plan.data.TopicPlanRepository;
import app.plan.progress.adapter.PlanAdapter;

import java.util.List;

import kjv.bible.tik.en.R;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Me → Plan: the user's ongoing plans (a tap opens the next day to read), then each topic of the
 * catalogue with its plans, and a search button.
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
        TopicPlanRepository.loadTopicPlans().subscribe(new SimpleSubscriber<List<Topic>>() {
            @Override
            public void onNext(List<Topic> topics) {
                showTopics(topics);
            }
        });
        EventBusManager.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }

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
        myPlansContainer.removeAllViews();
        findViewById(R.id.myPlansTitle).setVisibility(plans.isEmpty() ? View.GONE : View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (MyPlan plan : plans) {
            View row = inflater.inflate(R.layout.item_my_plan, myPlansContainer, false);
            ((TextView) row.findViewById(R.id.myPlanTitle)).setText(plan.title);
            ((TextView) row.findViewById(R.id.myPlanProgress)).setText(getString(R.string.plan_day_of, plan.progress, plan.totalDays));
            row.setOnClickListener(v -> BookPlanDetailActivity.start(this, plan.id, Math.min(plan.progress + 1, plan.totalDays)));
            myPlansContainer.addView(row);
        }
    }

    private void showTopics(List<Topic> topics) {
        topicsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Topic topic : topics) {
            View section = inflater.inflate(R.layout.item_plan_topic, topicsContainer, false);
            TextView title = section.findViewById(R.id.topicTitle);
            title.setText(topic.title);
            title.setOnClickListener(v -> TopicPlanListActivity.Companion.start(this, topic.title, topic.id));
            RecyclerView list = section.findViewById(R.id.topicPlans);
            list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(new PlanAdapter(topic.planList, this, 1));
            topicsContainer.addView(section);
        }
    }
}
