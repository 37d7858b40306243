package com.selravel.yuku.alkitab.base.widget.verses.listener;

/**
 * Told by VersesRecyclerView when the checked verses change.
 */
public interface SelectedVersesListener {
	/** The last checked verse was unchecked, or the selection was cleared. */
	void onSelectionCleared();

	/** A verse was checked or unchecked. */
	void onSelectionChanged();
}
