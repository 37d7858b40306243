/*
 * Fires a load-more callback when a RecyclerView comes to rest with its last adapter item fully on
 * screen. onScrolled saves the last completely visible position from a staggered, grid or linear
 * layout manager. onScrollStateChanged checks that saved position against the item count once
 * scrolling goes idle. Subclasses override onLoadMore to fetch more data.
 */
package com.selravel.home.view.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
	/**
	 * Last fully visible adapter position from the latest onScrolled. It starts at 0, so a list
	 * with exactly one item already meets the threshold on the first idle state.
	 */
	private int lastVisiblePosition;
	private int[] lastPositions;

	/**
	 * Expects a non-empty array and returns the furthest position across all spans, so span
	 * positions {4, 7, 5} give 7.
	 */
	private int findMaxPosition(int[] positions) {
		int max = positions[0];
		for (int i = 1; i < positions.length; i++) {
			if (positions[i] > max) {
				max = positions[i];
			}
		}
		return max;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		int visibleCount = layoutManager.getChildCount();
		// Index of the last item: with 20 items this is 19, so load-more fires once position 19
		// has been fully visible and scrolling stops.
		int count = layoutManager.getItemCount() - 1;
		// Requiring at least one child keeps an empty or not-yet-laid-out list from triggering a
		// load.
		if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleCount > 0 && lastVisiblePosition >= count) {
			onLoadMore();
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

		if (layoutManager instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
			if (lastPositions == null) {
				// Sized to the span count on the first scroll and then reused, so later scrolls
				// fill the same array instead of allocating a new one.
				lastPositions = new int[manager.getSpanCount()];
			}
			manager.findLastCompletelyVisibleItemPositions(lastPositions);
			lastVisiblePosition = findMaxPosition(lastPositions);
		} else if (layoutManager instanceof GridLayoutManager) {
			lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
		} else if (layoutManager instanceof LinearLayoutManager) {
			lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
		}
	}

	// Called when scrolling stops with the last item fully visible
	public void onLoadMore() {

	}
}
