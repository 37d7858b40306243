package com.selravel.vod.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selravel.base.BaseActivity;
import com.selravel.bean.daily.VodManager;
import com.selravel.home.model.TypedItem;
import com.selravel.home.model.VodInfo;
import com.selravel.utils.DateUtils;

import java.util.ArrayList;

import app.home.adapter.VodAdapter;
import app.ui.binding.ActivityDodListBinding;

import kjv.bible.tik.en.R;

/**
 * The verse archive: the day verse of today and of every day before it back to the reference date
 * (the earlier of the install date and the latest amen), newest first. It uses the devotion list's
 * layout, a title bar over a list.
 */
public class VodListActivity extends BaseActivity {
    private ActivityDodListBinding binding;
    private final ArrayList<TypedItem<VodInfo>> items = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, VodListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDodListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupWindow(getWindow());
        binding.titleBar.setTitle(getString(R.string.verse_of_today));
        binding.titleBar.setBackListener(this::finish);
        initView();
    }

    private void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        String referenceDate = VodManager.getInstance().getReferenceDate();
        String date = DateUtils.getTodayString();
        // Rows carry only their date; each row loads its own entry.
        while (true) {
            VodInfo vodInfo = new VodInfo();
            vodInfo.date = date;
            items.add(new TypedItem<>(vodInfo, 1));
            if (date.compareTo(referenceDate) <= 0) {
                break;
            }
            date = DateUtils.addDays(date, -1);
        }
        binding.recyclerView.setAdapter(new VodAdapter(items, false));
    }
}
