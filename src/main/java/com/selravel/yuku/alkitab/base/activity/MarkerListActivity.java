/*
 * Lists markers of one Marker.Kind from MarkerDbHelper. refreshMarkers rebuilds the whole list
 * each time, and search input, edits and deletes all end by calling it. The kind reaches the
 * activity as its int code in an intent extra. The adapter's markers list is replaced on each
 * refresh, and the positions passed to onEditMarker index that list as it was last filtered and
 * sorted.
 */
package com.selravel.yuku.alkitab.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selravel.base.BaseActivity;
import com.selravel.bean.ReadBook;
import com.selravel.bibleread.model.BibleIndexUtils;
import com.selravel.bibleread.model.BibleVersion;
import com.selravel.bibleread.model.Chapter;
import com.selravel.bibleread.model.Marker;
import com.selravel.eventbus.event.ReadBookTextEvent;
import com.selravel.widget.CommonDialog;
import com.selravel.widget.CommonSearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.bible.data.state.MarkerDbHelper;
import app.event.EventBusManager;
import kjv.bible.tik.en.R;

/**
 * The bookmarks, notes or highlights made in the reader, the latest first, with a search over
 * their references, notes and verses. A tap opens the reader at the verse; a long press offers
 * to delete.
 */
public class MarkerListActivity extends BaseActivity {
    private static final String EXTRA_KIND = "marker_kind";

    private Marker.Kind kind;
    /**
     * Starts empty, so the first refresh applies no filter.
     */
    private String query = "";
    private MarkerAdapter adapter;
    private TextView emptyText;

    public static Intent createIntent(Context context, Marker.Kind kind) {
        Intent intent = new Intent(context, MarkerListActivity.class);
        intent.putExtra(EXTRA_KIND, kind.code);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity requires the new-task
            // flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marker_list);
        setupWindow(getWindow());
        // With no extra, the list shows bookmarks.
        kind = Marker.Kind.fromCode(getIntent().getIntExtra(EXTRA_KIND, Marker.Kind.bookmark.code));
        TextView title = findViewById(R.id.markerTitle);
        // Any kind other than note or highlight gets the bookmarks title.
        if (kind == Marker.Kind.note) {
            title.setText(R.string.marker_list_notes);
        } else if (kind == Marker.Kind.highlight) {
            title.setText(R.string.marker_list_highlights);
        } else {
            title.setText(R.string.marker_list_bookmarks);
        }
        findViewById(R.id.markerBackButton).setOnClickListener(v -> finish());
        emptyText = findViewById(R.id.markerEmptyText);
        CommonSearchView searchView = findViewById(R.id.markerSearchView);
        searchView.setInputListener(new MarkerSearchCallback(this));
        searchView.setClearListener(new MarkerRefreshCallback(this));
        RecyclerView list = findViewById(R.id.markerList);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MarkerAdapter();
        list.setAdapter(adapter);
        // Runs last, since it writes to adapter and emptyText, and both must be assigned first.
        refreshMarkers();
    }

    /**
     * Reads the markers of this kind again, keeping those that match the search text.
     */
    public void refreshMarkers() {
        List<Marker> markers = new ArrayList<>();
        // The query is trimmed and lower-cased in the default locale, e.g. "  John " becomes
        // "john"; only a blank query turns the filter off.
        String q = query.trim().toLowerCase(Locale.getDefault());
        for (Marker marker : MarkerDbHelper.getInstance().queryAll()) {
            // Markers of other kinds and those whose deleted flag is non-zero are skipped.
            if (marker.kind != kind || marker.deleted != 0) continue;
            // With a query, each marker's chapter is loaded through verseText to build its search
            // text.
            if (!q.isEmpty() && !searchText(marker).toLowerCase(Locale.getDefault()).contains(q)) continue;
            markers.add(marker);
        }
        // Newest modifyTime first; List.sort is stable, so ties keep the order queryAll gave.
        markers.sort((a, b) -> Long.compare(b.modifyTime, a.modifyTime));
        adapter.markers = markers;
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(markers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onSearchTextChanged(CharSequence text) {
        // Stored so that refreshes after an edit or delete still apply the search.
        query = text.toString();
        refreshMarkers();
    }

    /**
     * Keeps the new caption of the marker at position when save is true.
     */
    public void onEditMarker(String caption, Boolean save, Integer position) {
        // save is unboxed here, so it must not be null.
        if (save) {
            Marker marker = adapter.markers.get(position);
            marker.caption = caption;
            // The new modifyTime moves the edited marker to the top once the list refreshes.
            marker.modifyTime = System.currentTimeMillis();
            MarkerDbHelper.getInstance().saveMarker(marker);
        }
        // Also runs when the edit is cancelled.
        refreshMarkers();
    }

    private static String reference(Marker marker) {
        return MarkerDbHelper.bookLookup.formatReference(marker.ari, marker.verseCount);
    }

    private static String verseText(int ari) {
        BibleVersion version = MarkerDbHelper.getMainVersion().getVersion();
        Chapter chapter = version.loadChapter(version.getBook(BibleIndexUtils.getBookId(ari)), BibleIndexUtils.getChapter(ari));
        // getVerse takes a 0-based index while the ari's verse is 1-based, so verse 1 reads index
        // 0; an unloaded chapter gives "".
        return chapter == null ? "" : chapter.getVerse(BibleIndexUtils.getVerse(ari) - 1);
    }

    private static String searchText(Marker marker) {
        // The three fields are joined with line breaks, so a match cannot run from one field into
        // the next unless the query holds a line break.
        return reference(marker) + "\n" + (marker.caption == null ? "" : marker.caption) + "\n" + verseText(marker.ari);
    }

    public class MarkerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<Marker> markers = new ArrayList<>();

        /**
         * The confirmation's delete button: the marker goes, and the list with it.
         */
        public void handleMarkerDialog(Marker marker, Dialog dialog) {
            // Deleted by _id; the refresh then rebuilds the list without it.
            MarkerDbHelper.getInstance().deleteMarkerById(marker._id);
            dialog.dismiss();
            refreshMarkers();
        }

        private void openInReader(Marker marker) {
            ReadBook readBook = new ReadBook(BibleIndexUtils.getBookId(marker.ari), BibleIndexUtils.getChapter(marker.ari), BibleIndexUtils.getVerse(marker.ari));
            // The reader position goes out as an event tagged "marker_list" before this screen
            // closes.
            EventBusManager.post(new ReadBookTextEvent(readBook, "marker_list"));
            finish();
        }

        private boolean confirmDelete(Marker marker) {
            new CommonDialog(MarkerListActivity.this).setMessageResId(R.string.marker_delete_confirmation)
                    .setNegativeButton(R.string.cancel, dialog -> {
                        dialog.dismiss();
                        return null;
                    })
                    .setPositiveButton(R.string.delete, new MarkerDialogCallback(this, marker)).show();
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marker, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Marker marker = markers.get(position);
            ((TextView) holder.itemView.findViewById(R.id.markerReference)).setText(reference(marker));
            TextView caption = holder.itemView.findViewById(R.id.markerCaption);
            caption.setText(marker.caption);
            // Captions show only for notes; a highlight's caption holds its colour data (see
            // Highlights).
            caption.setVisibility(kind == Marker.Kind.note ? View.VISIBLE : View.GONE);
            ((TextView) holder.itemView.findViewById(R.id.markerVerseText)).setText(verseText(marker.ari));
            // Both listeners are set on every bind, because a recycled holder still carries those
            // of its previous marker.
            holder.itemView.setOnClickListener(v -> openInReader(marker));
            holder.itemView.setOnLongClickListener(v -> confirmDelete(marker));
        }

        @Override
        public int getItemCount() {
            return markers.size();
        }
    }
}
