/*
 * Base fragment for a list screen with pull-to-refresh. onViewCreated builds the RecyclerView
 * first: it adds the scroll listener, sets the layout manager and wraps the subclass's DataSource
 * in a DataAdapter. It then sets up the optional refresh layout, asks the subclass for a footer
 * and creates the tips view. The scroll listener watches for the last adapter item to come on
 * screen, and reports whether the list is at the bottom each time scrolling stops. The loading
 * flag and the footer field are shared between the refresh path and the load-more path.
 */
package com.minovex.library.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.minovex.library.common.R;
import com.minovex.library.common.refresh.tips.ImageTips;
import com.minovex.library.common.refresh.tips.Tips;
import com.minovex.library.common.refresh.view.LoadMoreFooter;
import com.minovex.library.common.refresh.view.data.DataAdapter;
import com.minovex.library.common.refresh.view.data.DataSource;

public abstract class BaseRecyclerFragment<MODEL> extends CommonFragment {
    /**
     * Set by refresh(); while it is true, repeated refreshes return early and onScrolled does not
     * call loadMore.
     */
    private boolean loading;
    private RecyclerView recyclerView;
    private RecyclerRefreshLayout refreshLayout;
    private DataAdapter adapter;
    private DataSource<MODEL, ?> dataSource;
    private LoadMoreFooter footer;
    private Tips tips;

    /**
     * Listeners are kept in final fields so onDestroyView can remove the same scroll listener
     * instance it added.
     */
    private final RefreshListener refreshListener = new RefreshListener();
    private final LoadMoreListener scrollListener = new LoadMoreListener();

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public Tips getTipsView() {
        // Created lazily. ImageTips reads getRecyclerView() in its constructor, so a call made
        // before initRecyclerView would capture null. onDestroyView clears this field, so the next
        // view gets a fresh tips object.
        if (tips == null) {
            tips = new ImageTips(this);
        }
        return tips;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // The layout must contain recycler_view, and refresh_layout is optional.
        return inflater.inflate(R.layout.fragment_base_recycler, container, false);
    }

    @Override
    public void onDestroyView() {
        // recyclerView is assigned only in onViewCreated, so it can still be null here.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        tips = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The recycler view must be set up before getTipsView(), because ImageTips captures it.
        initRecyclerView(view);
        initRefreshLayout(view);
        createFooter();
        tips = getTipsView();
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(scrollListener);

        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        // A subclass that returns null keeps whatever layout manager the XML gave. onScrolled uses
        // the layout manager without a null check.
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        dataSource = createAdapter();
        adapter = new DataAdapter(dataSource);

        recyclerView.setAdapter(adapter);
        adapter.bindRecyclerView(recyclerView);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Layouts without a refresh_layout skip refresh setup entirely.
        if (refreshLayout == null) return;
        if (isRefreshEnabled()) {
            refreshLayout.setNestedScrollingEnabled(true);
            refreshLayout.setOnRefreshListener(refreshListener);
        } else {
            // Disabling the layout makes the pull gesture do nothing.
            refreshLayout.setEnabled(false);
        }
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public abstract DataSource<MODEL, ?> createAdapter();

    protected abstract LoadMoreFooter createFooter();

    public class RefreshListener implements RecyclerRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            refresh();
        }
    }

    public class LoadMoreListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checked only when scrolling stops. canScrollVertically(1) is false when the list
            // cannot move further down, which means it is at the bottom.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!recyclerView.canScrollVertically(1)) {
                    onScrollBottomChanged(true);
                } else {
                    onScrollBottomChanged(false);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            RecyclerView.LayoutManager manager = view.getLayoutManager();
            // Takes the last attached child and its adapter layout position. With 20 items and
            // that child at position 19, the end of the list is on screen.
            if (manager.getChildCount() > 0) {
                int itemCount = manager.getItemCount();
                View endChild = manager.getChildAt(manager.getChildCount() - 1);
                RecyclerView.LayoutParams oman = (RecyclerView.LayoutParams) endChild.getLayoutParams();
                final int index = oman.getViewLayoutPosition();
                if (index == itemCount - 1) {
                    if (!loading && footer != null) {
                        loadMore();
                    }
                }
            }
        }
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onScrollBottomChanged(boolean isBottom) {

    }

    private void loadMore() {
        if (footer == null) return;
        throw new NullPointerException();
    }

    private void refresh() {
        // Refresh needs a footer. Setting loading also stops onScrolled from triggering loadMore.
        if (footer == null) return;
        if (loading) return;
        loading = true;
        throw new NullPointerException();
    }
}
