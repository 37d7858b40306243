/*
 * Binds activity_podcast_list: toolbar background, line and title, back and download icons, the
 * list, a listen-today button, and an unlock layout with its button. bind walks the nine ids in a
 * fixed order inside a labeled block and builds the binding only when all are present; otherwise
 * it throws with the first missing id.
 */
package app.ui.binding;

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
 * Holds the views of the activity_podcast_list layout by id.
 */
public final class ActivityPodcastListBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * The two toolbar parts are typed as plain View, so any widget with these ids passes and no
     * cast can fail for them.
     */
    public final View toolbarBackground;
    public final View toolbarLine;
    public final TextView toolbarTitle;
    public final ImageView backIv;
    public final ImageView downloadIv;
    public final RecyclerView recyclerView;
    public final TextView listenTodayBtn;
    public final LinearLayout unlockLayout;
    public final TextView unlockBtn;

    private ActivityPodcastListBinding(LinearLayout rootView, View toolbarBackground, View toolbarLine, TextView toolbarTitle, ImageView backIv, ImageView downloadIv, RecyclerView recyclerView, TextView listenTodayBtn, LinearLayout unlockLayout, TextView unlockBtn) {
        this.rootView = rootView;
        this.toolbarBackground = toolbarBackground;
        this.toolbarLine = toolbarLine;
        this.toolbarTitle = toolbarTitle;
        this.backIv = backIv;
        this.downloadIv = downloadIv;
        this.recyclerView = recyclerView;
        this.listenTodayBtn = listenTodayBtn;
        this.unlockLayout = unlockLayout;
        this.unlockBtn = unlockBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityPodcastListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityPodcastListBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never handed to the inflater; the root is added below only when asked,
        // so a null parent with attach set to true throws there.
        View root = layoutInflater.inflate(R.layout.activity_podcast_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPodcastListBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.toolbarBackground;
            // No cast here. The later lookups do cast, and they fail with a ClassCastException if
            // the id belongs to a widget of another type.
            View toolbarBackground = view.findViewById(id);
            if (toolbarBackground == null) {
                break missingId;
            }

            id = R.id.toolbarLine;
            View toolbarLine = view.findViewById(id);
            if (toolbarLine == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            TextView toolbarTitle = (TextView) view.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.backIv;
            ImageView backIv = (ImageView) view.findViewById(id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.downloadIv;
            ImageView downloadIv = (ImageView) view.findViewById(id);
            if (downloadIv == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.listenTodayBtn;
            TextView listenTodayBtn = (TextView) view.findViewById(id);
            if (listenTodayBtn == null) {
                break missingId;
            }

            // unlockLayout and unlockBtn are both searched from the root view, so the button is
            // found wherever it sits in the tree.
            id = R.id.unlockLayout;
            LinearLayout unlockLayout = (LinearLayout) view.findViewById(id);
            if (unlockLayout == null) {
                break missingId;
            }

            id = R.id.unlockBtn;
            TextView unlockBtn = (TextView) view.findViewById(id);
            if (unlockBtn == null) {
                break missingId;
            }

            // Only reached after all nine lookups succeed. The root itself is cast last, so a root
            // that is not a LinearLayout fails here rather than with the missing-view error.
            return new ActivityPodcastListBinding((LinearLayout) view, toolbarBackground, toolbarLine, toolbarTitle, backIv, downloadIv, recyclerView, listenTodayBtn, unlockLayout, unlockBtn);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
