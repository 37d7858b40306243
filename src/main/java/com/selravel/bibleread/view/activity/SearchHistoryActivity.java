/*
 * Shows passages saved in QuickSearchHistory and lets the user open one or wipe them all. onCreate
 * fetches the list once and hands that same ArrayList to HistoryAdapter. The clear button empties
 * both the stored history and that list, then refreshes the view. Tapping a row posts
 * ReadBookTextEvent with the saved ReadBook and closes; an open ReadSearchActivity closes on that
 * event as well.
 */
package com.selravel.bibleread.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravel.utils.ViewUtils;
import com.selravel.base.BaseActivity;
import com.selravel.bean.ReadBook;
import com.selravel.eventbus.event.ReadBookTextEvent;
import com.selravel.yuku.alkitab.base.util.FontManager;

import app.event.EventBusManager;
import app.bible.audio.QuickSearchHistory;

import java.util.ArrayList;

import kjv.bible.tik.en.R;

import ui.layout.generated.databinding.ActivitySearchHistoryBinding;

public class SearchHistoryActivity extends BaseActivity {

    private void onCloseClick(View v) {
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySearchHistoryBinding binding = ActivitySearchHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupWindow(getWindow());
        binding.historyList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this exact list object, so clearing it in place is what empties the
        // screen. A null list shows no rows and skips the local clear.
        ArrayList<ReadBook> history = QuickSearchHistory.getInstance().getHistory();
        HistoryAdapter adapter = new HistoryAdapter(this, history);
        binding.historyList.setAdapter(adapter);
        binding.clearButton.setOnClickListener(v -> {
            // The stored history is cleared even when the local list is null.
            QuickSearchHistory.getInstance().clearHistory();
            if (history != null) {
                history.clear();
                adapter.notifyDataSetChanged();
            }
        });
        binding.backButton.setOnClickListener(v -> onCloseClick(v));
    }

    /**
     * An inner class, so onItemClick can call the enclosing activity's finish.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<QuickSearchViewHolder> {
        private final Context context;
        private final ArrayList<ReadBook> historyItems;

        public HistoryAdapter(Context context, ArrayList<ReadBook> historyItems) {
            this.context = context;
            this.historyItems = historyItems;
        }

        /**
         * Sends the saved entry unchanged, tagged "quick", unlike the "search_c_1" tag used when
         * confirming in ReadSearchActivity.
         */
        private void onItemClick(ReadBook readBook, View v) {
            EventBusManager.post(new ReadBookTextEvent(readBook, "quick"));
            finish();
        }

        @Override
        public void onBindViewHolder(QuickSearchViewHolder holder, int position) {
            ReadBook readBook = this.historyItems.get(position);
            // Name "Gen", chapter 3 and verse 16 display as "Gen  3 : 16", with two spaces after
            // the name.
            holder.titleView.setText(readBook.getBookName() + "  " + readBook.chapter + " : " + readBook.verse);
            holder.itemView.setOnClickListener(v -> onItemClick(readBook, v));
        }

        @Override
        public QuickSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QuickSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_quick_history_c, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the RecyclerView shows nothing.
            return historyItems == null ? 0 : historyItems.size();
        }
    }

    public static class QuickSearchViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView arrowView;

        /**
         * Views are found and the title typeface is set once per holder, not on every bind.
         */
        QuickSearchViewHolder(View itemView) {
            super(itemView);
            titleView = ViewUtils.findView(itemView, R.id.quickSearchItem);
            titleView.setTypeface(FontManager.getMediumFont());
            arrowView = ViewUtils.findView(itemView, R.id.gotoArrow);
        }
    }
}
