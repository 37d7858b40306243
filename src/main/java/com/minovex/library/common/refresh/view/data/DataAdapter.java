/*
 * Forwards each RecyclerView adapter call it overrides (holder creation, binding, view type and
 * item count) to the DataSource given to the constructor, so the list shows exactly what that
 * source reports.
 */
package com.minovex.library.common.refresh.view.data;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a DataSource.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Kept raw so the adapter's plain ViewHolder can be passed to a source typed for its own
    // holder class; a holder of another class fails with ClassCastException when the source binds
    // it.
    private final DataSource dataSource;
    private RecyclerView recyclerView;

    public DataAdapter(DataSource<?, ?> dataSource) {
        this.dataSource = dataSource;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return dataSource.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dataSource.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return dataSource.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return dataSource.getItemCount();
    }
}
