package com.minovex.library.common.refresh.view.data;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The items of a list screen and how each is shown; DataAdapter hands the RecyclerView's calls
 * to it.
 */
public abstract class DataSource<MODEL, VH extends RecyclerView.ViewHolder> {
    public abstract int getItemCount();

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public int getItemViewType(int position) {
        return 0;
    }
}
