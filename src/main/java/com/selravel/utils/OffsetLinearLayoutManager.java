/*
 * Records the height of every row that has been laid out, keyed by adapter position, after each
 * layout pass and each scroll. computeVerticalScrollOffset adds up the recorded heights of the
 * rows above the first visible one, plus the part of that row already scrolled past the top.
 */
package com.selravel.utils;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager whose scroll offset is the true pixel distance from the top of
 * the list, for rows of differing heights. The heights of laid-out rows are remembered for that.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {
    private final SparseIntArray heights = new SparseIntArray();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An entry is overwritten whenever its row is laid out again, so height changes are
            // picked up on the next pass.
            heights.put(getPosition(child), child.getHeight());
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Heights are read after super has scrolled, so rows that the scroll brought into view are
        // included.
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            heights.put(getPosition(child), child.getHeight());
        }
        return scrolled;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int first = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(first);
        if (firstView == null) {
            return 0;
        }
        // The first visible row's top is at or above zero, so its negated Y is how far it is
        // scrolled out. Example: first visible position 3 at Y -40, rows 0 to 2 recorded as 100,
        // 120 and 80 pixels, giving 40 + 300 = 340.
        int offset = -(int) firstView.getY();
        for (int i = 0; i < first; i++) {
            // SparseIntArray.get returns 0 for a position never laid out, so such a row adds
            // nothing to the offset.
            offset += heights.get(i);
        }
        return offset;
    }
}
