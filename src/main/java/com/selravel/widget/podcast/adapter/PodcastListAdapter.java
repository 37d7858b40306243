/*
 * Binds the caller's list of TypedItem rows (kept as passed, so changes to it need a notify from
 * the caller) into a RecyclerView. Each row gets one of two layouts by its item type. A day row's
 * label and tap action are chosen by comparing its day with the static
 * PodcastListActivity.dayIndex and by DownloadStore's purchase flag.
 */
package com.selravel.widget.podcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selravel.podcast.model.PodcastDayItem;
import com.selravel.podcast.view.activity.PodcastDetailActivity;
import com.selravel.podcast.view.activity.PodcastListActivity;

import adapter.entity.TypedItem;
import app.podcast.data.DownloadStore;
import app.podcast.dialog.PodcastPurchaseDialog;

import java.util.List;

import kjv.bible.tik.en.R;

/**
 * The podcast list: a header (item type 10), then one row per day. Today's day
 * (PodcastListActivity.dayIndex) is free; earlier days open once the podcast is unlocked, and a
 * tap on a locked one offers the unlock; later days are not out yet.
 */
public class PodcastListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 10;

    private final Context context;
    private final List<TypedItem> items;

    public PodcastListAdapter(Context context, List<TypedItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every item type other than TYPE_HEADER gets the day layout.
        int layout = viewType == TYPE_HEADER ? R.layout.item_podcast_header : R.layout.item_podcast_day;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TypedItem item = items.get(position);
        // The header, and any other item that is not a PodcastDayItem, shows its layout as
        // inflated, with nothing bound.
        if (!(item instanceof PodcastDayItem)) {
            return;
        }
        int day = ((PodcastDayItem) item).getDay();
        // Read on each bind, so a new dayIndex shows only on rows bound after it changes.
        int today = PodcastListActivity.dayIndex;
        TextView title = holder.itemView.findViewById(R.id.podcast_day_title);
        TextView state = holder.itemView.findViewById(R.id.podcast_day_state);
        title.setText(context.getString(R.string.podcast_day, day));
        // With today = 3: day 5 reads "coming" and gets no click listener, which is cleared
        // because a recycled holder may still carry one from its last row.
        if (day > today) {
            state.setText(R.string.podcast_coming);
            holder.itemView.setOnClickListener(null);
        } else if (day == today || DownloadStore.getInstance().isPurchased()) {
            state.setText(day == today ? R.string.podcast_today : R.string.podcast_listen);
            holder.itemView.setOnClickListener(v -> PodcastDetailActivity.start(context, "morning", day));
        } else {
            state.setText(R.string.podcast_locked);
            // The cast needs the adapter's context to be a FragmentActivity, or the tap throws
            // ClassCastException.
            holder.itemView.setOnClickListener(v -> PodcastPurchaseDialog.newInstance(PodcastPurchaseDialog.TYPE_UNLOCK)
                    .show(((FragmentActivity) context).getSupportFragmentManager(), "purchase"));
        }
    }
}
