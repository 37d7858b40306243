/*
 * Binds the rows of a search screen's history list by SearchItem type and turns taps into events.
 * The header's clear button wipes the stored history for this adapter's function, and a history
 * row posts its text to be searched again. Type 1 rows get no binding.
 */
package app.plan.progress.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.common.search.ui.adapter.item.SearchItem;
import app.core.plan.event.ClearSearchEvent;
import app.core.plan.event.SearchEvent;
import app.event.EventBusManager;
import app.plan.data.PlanRepository;

import java.util.ArrayList;

import kjv.bible.tik.en.R;

/**
 * The search screen's list before a search: type 1 the top space, type 2 the "recent searches"
 * header with its clear button, type 3 one history entry. A tapped entry is searched again.
 */
public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchItem<String>, BaseViewHolder> {

    /**
     * Picks which stored history the clear button removes, so it must match the function the
     * history was saved under.
     */
    private final String inFunction;

    public SearchAdapter(String inFunction) {
        super(new ArrayList<>());
        this.inFunction = inFunction;
        addItemType(1, R.layout.item_plan_search_top);
        addItemType(2, R.layout.item_plan_search_header);
        addItemType(3, R.layout.item_plan_search_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchItem<String> item) {
        switch (item.getItemType()) {
            case 2:
                // Listeners are set on every bind, which replaces any listener left from the row
                // this view showed before.
                helper.getView(R.id.clearHistory).setOnClickListener(v -> {
                    // The history is removed before the event is posted, so a listener that
                    // reloads it already finds it empty.
                    PlanRepository.clearSearchHistory(inFunction);
                    EventBusManager.post(new ClearSearchEvent());
                });
                break;
            case 3:
                helper.setText(R.id.historyText, item.content);
                helper.itemView.setOnClickListener(v -> {
                    // A blank entry posts no search.
                    if (TextUtils.isEmpty(item.content)) {
                        return;
                    }
                    SearchEvent event = new SearchEvent();
                    event.searchContent = item.content;
                    EventBusManager.post(event);
                });
                break;
            default:
                break;
        }
    }
}
