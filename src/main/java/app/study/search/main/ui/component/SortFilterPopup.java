/*
 * Lists the three matching modes as tappable rows. A tap closes the popup and hands the chosen
 * option to the listener; opening and closing are reported through onShowChanged.
 */
package app.study.search.main.ui.component;

import android.content.Context;
import android.widget.TextView;

import kjv.bible.tik.en.R;

/**
 * Offers the ways of matching the query: any word, the exact phrase, all words.
 */
public class SortFilterPopup extends FilterPopup {

	public interface OnShowListener {
		void onShow(boolean showing);
	}

	public interface OnFilterSelectedListener {
		void onFilterSelected(FilterOption option);
	}

	private OnShowListener onShowListener;
	private OnFilterSelectedListener onFilterSelectedListener;

	public SortFilterPopup(Context context) {
		super(context);
	}

	public void setOnShowListener(OnShowListener listener) {
		onShowListener = listener;
	}

	public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
		onFilterSelectedListener = listener;
	}

	@Override
	void fillList() {
		list.removeAllViews();
		// Modes 1 to 3 are the values SearchRepository's matches reads: any word, exact phrase,
		// all words.
		FilterOption[] options = {
				new FilterOption(1, context.getString(R.string.search_any_words)),
				new FilterOption(2, context.getString(R.string.search_exact_phrase)),
				new FilterOption(3, context.getString(R.string.search_all_words)),
		};
		// 16dp in pixels, e.g. 48 at density 3.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		for (FilterOption option : options) {
			TextView row = new TextView(context);
			row.setText(option.getLabel());
			row.setPadding(padding, padding, padding, padding);
			row.setOnClickListener(v -> {
				// Dismiss comes first, so the show listener hears of the close before the
				// selection is delivered.
				dismiss();
				if (onFilterSelectedListener != null) onFilterSelectedListener.onFilterSelected(option);
			});
			list.addView(row);
		}
	}

	@Override
	void onShowChanged(boolean showing) {
		if (onShowListener != null) onShowListener.onShow(showing);
	}
}
