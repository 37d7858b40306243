/*
 * Each cell's offsets come from its adapter position: the column is position % spanCount, and the
 * left and right insets are split by column so that the insets of neighbouring cells add up to
 * spaceX. Rows are found from the position too, which counts one span per item.
 */
package com.selravel.detail.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: spaceX between columns, spaceY between rows; with
 * includeEdge the outer edges get the same gaps.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spaceY;
    private final int spaceX;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, spacing, includeEdge);
    }

    public GridSpacingItemDecoration(int spanCount, int spaceY, int spaceX, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spaceY = spaceY;
        this.spaceX = spaceX;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // For spanCount 3 and spaceX 30, the columns get left/right insets of 30/10, 20/20 and
            // 10/30, so each inner gap is 10+20=30 and every cell loses 40 of its width.
            outRect.left = spaceX - column * spaceX / spanCount;
            outRect.right = (column + 1) * spaceX / spanCount;
            // Only the first row gets a top gap and every row gets a bottom gap, so the gap
            // between two rows is never doubled.
            if (position < spanCount) {
                outRect.top = spaceY;
            }
            outRect.bottom = spaceY;
        } else {
            // With the same numbers, the columns get 0/20, 10/10 and 20/0, so inner gaps are still
            // 30 and every cell loses 20.
            outRect.left = column * spaceX / spanCount;
            outRect.right = spaceX - (column + 1) * spaceX / spanCount;
            if (position >= spanCount) {
                outRect.top = spaceY;
            }
        }
    }
}
