/*
 * Shows the dates on which the user said Amen, as plain text rows, under a count of those dates.
 * start shows the count and the list. startList sets the list_only extra, which hides the count.
 */
package com.selravel.prayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selravel.base.BaseActivity;
import com.selravel.bean.dao.AmenInfoDbTable;
import com.selravel.bean.repository.AmenInfoBiz;
import com.selravel.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

import kjv.bible.tik.en.R;

/**
 * The user's prayers: on how many days Amen was said, and those days, the latest first. The list
 * entry opens the days alone.
 */
public class PrayerActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrayerActivity.class));
    }

    public static void startList(Context context) {
        context.startActivity(new Intent(context, PrayerActivity.class).putExtra("list_only", true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prayer);
        setupWindow(getWindow());
        TopBarView titleBar = findViewById(R.id.prayerTitleBar);
        titleBar.setTitle(getString(R.string.prayer));
        titleBar.setBackListener(this::finish);
        List<String> dates = new ArrayList<>();
        // Each AmenInfoBiz record gives one row, its date string, in the order the records come
        // back.
        for (AmenInfoDbTable record : AmenInfoBiz.getAnyAmenRecords()) {
            dates.add(record.date);
        }
        TextView daysTv = findViewById(R.id.prayerDaysTv);
        // The count is the number of records read, so it always matches the number of rows.
        daysTv.setText(getString(R.string.prayer_amen_days, dates.size()));
        // The count is built either way and then only hidden when list_only is set.
        daysTv.setVisibility(getIntent().getBooleanExtra("list_only", false) ? View.GONE : View.VISIBLE);
        ListView dateList = findViewById(R.id.prayerDateList);
        dateList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dates));
    }
}
