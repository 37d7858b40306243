/*
 * Lists 91 consecutive days, today first and then each earlier day, as DodInfo entries with
 * yyyyMMdd dates in a vertical RecyclerView. start launches it with a caller tag, and onCreate
 * wires the back button to finish before initView builds the list and may show an ad.
 */
package com.selravel.devotion.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selravel.ads.AdManager;
import com.selravel.base.BaseActivity;
import com.selravel.home.model.DodInfo;
import com.selravel.home.model.TypedItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.home.adapter.DodInfoAdapter;
import app.ui.binding.ActivityDodListBinding;

public class DodListActivity extends BaseActivity {
    private ActivityDodListBinding binding;
    /**
     * Handed to the adapter by reference; initView appends to it once per activity instance, so it
     * ends with 91 entries.
     */
    private final ArrayList<TypedItem<DodInfo>> items = new ArrayList<>();

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, DodListActivity.class);
        intent.putExtra("from_where_key", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and before initView reaches
        // binding.recyclerView.
        binding = ActivityDodListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupWindow(getWindow());
        binding.titleBar.setBackListener(this::finish);
        initView();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(manager);

        // One Calendar in the default time zone is stepped backward in place; Calendar.add also
        // adjusts month and year, so the walk crosses month and year ends correctly.
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        List<DodInfo> list = new ArrayList<>();

        DodInfo today = new DodInfo();
        today.date = com.selravel.utils.DateUtils.formatLongMillis(now, "yyyyMMdd");
        list.add(today);

        calendar.get(Calendar.DAY_OF_YEAR);
        // Today followed by the previous 90 days
        int size = 90;
        // Ninety steps plus today's entry give 91 items, ordered newest to oldest.
        for (int i = 0; i < size; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            long temp = calendar.getTimeInMillis();
            DodInfo dod = new DodInfo();
            dod.date = com.selravel.utils.DateUtils.formatLongMillis(temp, "yyyyMMdd");
            list.add(dod);
        }

        // Every entry gets view type 3, the same type FavoriteDodListFragment uses for its DodInfo
        // rows.
        for (int i = 0; i < list.size(); i++) {
            items.add(new TypedItem<>(list.get(i), 3));
        }
        DodInfoAdapter adapter = new DodInfoAdapter(items);
        binding.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The ad is shown only when AdManager reports it ready for this fresh show id and these
        // two labels.
        String adSource = AdManager.newShowId();
        if (AdManager.isAdReady(adSource, "result", "me_devotion")) {
            AdManager.show(adSource, "result", "me_devotion");
        }
    }
}
