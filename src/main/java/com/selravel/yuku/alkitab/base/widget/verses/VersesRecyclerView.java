package com.selravel.yuku.alkitab.base.widget.verses;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravel.bean.ReadBook;
import com.selravel.bibleread.model.Chapter;
import com.selravel.bibleread.model.IntArrayList;
import com.selravel.yuku.alkitab.base.widget.verses.listener.AttributeListener;
import com.selravel.yuku.alkitab.base.widget.verses.listener.SelectedVersesListener;

/**
 * The verses of one chapter, one row each (VersesAdapter). Tapping a row checks or unchecks it,
 * and the selected verses listener hears of it.
 */
public class VersesRecyclerView extends RecyclerView {
	private final VersesAdapter adapter;
	private boolean showMark;
	private AttributeListener attributeListener;
	private SelectedVersesListener selectedVersesListener;

	public VersesRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutManager(new LinearLayoutManager(context));
		adapter = new VersesAdapter(context);
		adapter.setSelectionListener(this::onAdapterSelectionChanged);
		setAdapter(adapter);
	}

	public void setReadBook(ReadBook readBook) {
		adapter.setReadBook(readBook);
	}

	/** Whether the verses' markers (bookmarks, notes, highlights) are loaded and shown. */
	public void setIsShowMark(boolean showMark) {
		this.showMark = showMark;
	}

	public void setAttributeListener(AttributeListener attributeListener) {
		this.attributeListener = attributeListener;
	}

	public void setSelectedVersesListener(SelectedVersesListener selectedVersesListener) {
		this.selectedVersesListener = selectedVersesListener;
	}

	/**
	 * Shows the chapter of ariBookChapter (an ari whose verse part is 0), with the load-all header
	 * above it when showLoadAllHeader is set.
	 */
	public void setData(boolean showLoadAllHeader, int ariBookChapter, Chapter chapter) {
		adapter.setShowLoadAllHeader(showLoadAllHeader);
		adapter.setChapter(ariBookChapter, chapter);
		reloadAttributes();
	}

	/** Reads the markers of the chapter again, when markers are shown. */
	public void reloadAttributes() {
		if (showMark) {
			adapter.reloadHighlights();
		}
	}

	/** The text of a 1-based verse, or null. */
	public String getVerseText(int verse_1) {
		return adapter.getVerseText(verse_1);
	}

	/** The 1-based numbers of the checked verses, in list order. */
	public IntArrayList getSelectedVerses() {
		IntArrayList res = new IntArrayList();
		SparseBooleanArray checkedStates = adapter.getCheckedStates();
		for (int i = 0; i < checkedStates.size(); i++) {
			if (checkedStates.valueAt(i)) {
				int verse_1 = adapter.getVerseNumberAt(checkedStates.keyAt(i));
				if (verse_1 > 0) res.add(verse_1);
			}
		}
		return res;
	}

	/** Checks a 1-based verse, if it is listed, and tells the listener. */
	public void checkVerse(int verse_1) {
		int position = adapter.findItemPosition(verse_1);
		if (position == -1) return;
		adapter.setChecked(position, true);
		adapter.notifyItemChanged(position);
		onAdapterSelectionChanged();
	}

	/** Unchecks every verse; the listener hears of it when notify is set. */
	public void uncheckAllVerses(boolean notify) {
		SparseBooleanArray checkedStates = adapter.getCheckedStates();
		for (int i = 0; i < checkedStates.size(); i++) {
			checkedStates.put(checkedStates.keyAt(i), false);
		}
		adapter.notifyDataSetChanged();
		if (notify && selectedVersesListener != null) {
			selectedVersesListener.onSelectionCleared();
		}
	}

	public void clearSelection(boolean notify) {
		uncheckAllVerses(notify);
	}

	/** Scrolls so that a 1-based verse is at the top. */
	public void scrollToVerse(int verse_1) {
		int position = adapter.findItemPosition(verse_1);
		if (position == -1) return;
		((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
	}

	/**
	 * None before the first layout: it would lay the list out at no size first and lose the verse
	 * scrollToVerse is waiting to show.
	 */
	@Override
	public void smoothScrollBy(int dx, int dy) {
		if (isLaidOut()) {
			super.smoothScrollBy(dx, dy);
		}
	}

	private void onAdapterSelectionChanged() {
		if (selectedVersesListener == null) return;
		if (adapter.countChecked() == 0) {
			selectedVersesListener.onSelectionCleared();
		} else {
			selectedVersesListener.onSelectionChanged();
		}
	}
}
