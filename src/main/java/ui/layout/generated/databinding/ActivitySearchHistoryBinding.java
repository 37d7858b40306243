/*
 * Wraps the activity_search_history layout, keeping its LinearLayout root and three child views in
 * final fields. inflate creates the tree and delegates to bind. bind checks each id in turn and
 * builds an instance through the private constructor only when all three views exist; otherwise it
 * throws naming the first missing one.
 */
package ui.layout.generated.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the activity_search_history layout by id.
 */
public final class ActivitySearchHistoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final TextView clearButton;
    public final RecyclerView historyList;

    private ActivitySearchHistoryBinding(LinearLayout rootView, ImageView backButton, TextView clearButton, RecyclerView historyList) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.historyList = historyList;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent and no attaching, so the root carries no container layout params until the caller
     * adds it somewhere.
     */
    public static ActivitySearchHistoryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySearchHistoryBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false. The parent only shapes the root's layout params, and the
        // addView below attaches it, throwing NullPointerException if attachToParent is true with
        // a null parent.
        View root = layoutInflater.inflate(R.layout.activity_search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires view to be a LinearLayout. A lookup that finds a view of the wrong class fails with
     * ClassCastException.
     */
    public static ActivitySearchHistoryBinding bind(View view) {
        int id;
        missingId: {
            // Lookups run in this order, and the first null ends them. The id set just before it
            // is the one reported.
            id = R.id.backButton;
            ImageView backButton = (ImageView) view.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.clearButton;
            TextView clearButton = (TextView) view.findViewById(id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.historyList;
            RecyclerView historyList = (RecyclerView) view.findViewById(id);
            if (historyList == null) {
                break missingId;
            }

            return new ActivitySearchHistoryBinding((LinearLayout) view, backButton, clearButton, historyList);
        }
        // For example, if historyList is absent, the first two lookups succeed, and the message
        // ends with the full resource name of R.id.historyList.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
