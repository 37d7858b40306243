/*
 * Lists downloaded podcast items by name in a RecyclerView. Pressing an item's delete button
 * removes its file through DownloadStore and then drops the item from the shown list.
 */
package app.podcast.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selravel.podcast.model.PodcastDownloadItem;

import app.podcast.data.DownloadStore;

import java.util.ArrayList;
import java.util.List;

import kjv.bible.tik.en.R;

/**
 * The downloaded podcast files, each with a delete button that removes the file.
 */
public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PodcastDownloadItem> data = new ArrayList<>();

    /**
     * The list is held by reference, not copied, so deletes here also remove items from the
     * caller's list. No redraw is triggered by this call.
     */
    public void setData(List<PodcastDownloadItem> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_podcast_download, parent, false);
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract. The views are
        // looked up again on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PodcastDownloadItem item = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.podcast_download_name)).setText(item.name);
        holder.itemView.findViewById(R.id.podcast_download_delete).setOnClickListener(v -> {
            // The file is deleted first, then the item is removed. The whole list is redrawn
            // because the positions after the removed item shift.
            DownloadStore.getInstance().delete(item.name);
            data.remove(item);
            notifyDataSetChanged();
        });
    }
}
