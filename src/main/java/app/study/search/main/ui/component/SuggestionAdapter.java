package app.study.search.main.ui.component;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import kjv.bible.tik.en.R;

/**
 * The rows of the suggestion list.
 */
public class SuggestionAdapter extends BaseQuickAdapter<SearchSuggestions.Item, BaseViewHolder> {

	public SuggestionAdapter(List<SearchSuggestions.Item> data) {
		super(R.layout.item_search_suggestion, data);
	}

	/**
	 * Swaps the rows without notifying: the caller notifies on the main thread.
	 */
	public void setSuggestions(SearchSuggestions suggestions) {
		mData = suggestions.items;
	}

	@Override
	protected void convert(BaseViewHolder helper, SearchSuggestions.Item item) {
		helper.setText(R.id.suggestionText, item.getText());
	}
}
