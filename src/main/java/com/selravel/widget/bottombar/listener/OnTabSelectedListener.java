package com.selravel.widget.bottombar.listener;

/**
 * Told when a tab of the bottom bar is tapped: onSelected for a new tab, onRepeat for the tab
 * that was already selected.
 */
public interface OnTabSelectedListener {
    void onSelected(int index, int oldIndex);

    void onRepeat(int index);
}
