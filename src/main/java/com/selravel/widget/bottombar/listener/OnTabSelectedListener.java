package com.selravel.widget.bottombar.listener;

public interface OnTabSelectedListener {
    /**
     * A different tab was picked. oldIndex is -1 when no tab was selected before.
     */
    void onSelected(int index, int oldIndex);

    /**
     * The tab already selected was picked again.
     */
    void onRepeat(int index);
}
