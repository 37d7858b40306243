package com.minovex.library.common.refresh.view.data;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a list and how each is shown; a DataAdapter puts them into a RecyclerView.
 */
public abstract class DataSource2<MODEL, VH extends RecyclerView.ViewHolder> {

    protected final List<MODEL> items = new ArrayList<>();

    public List<MODEL> getItems() {
        return items;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, MODEL item, int position);
}
