/*
 * Shows one tickable row per book that holds hits, and reports the ticked books when OK is tapped.
 * setData supplies the per-book counts and the earlier ticks. Each show rebuilds the rows from
 * them through fillList, and every tick or untick edits the shared checked set at once.
 */
package app.study.search.main.ui.component;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import app.study.stats.BibleBooks;
import kjv.bible.tik.en.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The books that hold hits, each with its count, to tick; OK hands the ticked book ids on (none
 * ticked means all books).
 */
public class BookFilterPopup extends FilterPopup {
	private Function1<Boolean, Unit> onShowListener;
	private Function1<LinkedHashSet<Integer>, Unit> onBooksSelectedListener;
	/**
	 * Book id to hit count, iterated in insertion order, which is the row order; setData replaces
	 * it by reference, so the caller's map is read as it stands at each show.
	 */
	private LinkedHashMap<Integer, Integer> groups = new LinkedHashMap<>();
	private final LinkedHashSet<Integer> checked = new LinkedHashSet<>();

	public BookFilterPopup(Context context) {
		super(context);
	}

	public void setOnShowListener(Function1<Boolean, Unit> listener) {
		onShowListener = listener;
	}

	public void setOnBooksSelectedListener(Function1<LinkedHashSet<Integer>, Unit> listener) {
		onBooksSelectedListener = listener;
	}

	/**
	 * Copies the earlier ticks, so ticking never changes the caller's set; a null selected leaves
	 * nothing ticked.
	 */
	public void setData(LinkedHashMap<Integer, Integer> groups, LinkedHashSet<Integer> selected) {
		this.groups = groups;
		checked.clear();
		if (selected != null) checked.addAll(selected);
	}

	@Override
	void fillList() {
		list.removeAllViews();
		for (Map.Entry<Integer, Integer> group : groups.entrySet()) {
			int bookId = group.getKey();
			CheckBox row = new CheckBox(context);
			row.setText(BibleBooks.getInstance().getBookName(bookId) + " (" + group.getValue() + ")");
			row.setChecked(checked.contains(bookId));
			row.setOnCheckedChangeListener((v, isChecked) -> {
				if (isChecked) checked.add(bookId);
				else checked.remove(bookId);
			});
			list.addView(row);
		}
		TextView ok = new TextView(context);
		ok.setText(R.string.ok);
		// 16dp in pixels, e.g. 32 at density 2.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		ok.setPadding(padding, padding, padding, padding);
		// Hands on a copy, so ticks made after the popup is next opened do not alter the set
		// already delivered.
		ok.setOnClickListener(v -> {
			dismiss();
			if (onBooksSelectedListener != null) onBooksSelectedListener.invoke(new LinkedHashSet<>(checked));
		});
		list.addView(ok);
	}

	@Override
	void onShowChanged(boolean showing) {
		if (onShowListener != null) onShowListener.invoke(showing);
	}
}
