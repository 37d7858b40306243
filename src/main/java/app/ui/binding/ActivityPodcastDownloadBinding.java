/*
 * Binds activity_podcast_download: the title bar, recycler view and two text buttons under a
 * LinearLayout root. inflate creates the view tree and hands it to bind, which finds each view by
 * id and either returns the binding or throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selravel.widget.TopBarView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the activity_podcast_download layout by id.
 */
public final class ActivityPodcastDownloadBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TopBarView titleBar;
    public final RecyclerView recyclerView;
    public final TextView downloadBtn;
    public final TextView downloadedBtn;

    private ActivityPodcastDownloadBinding(LinearLayout rootView, TopBarView titleBar, RecyclerView recyclerView, TextView downloadBtn, TextView downloadedBtn) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
        this.downloadBtn = downloadBtn;
        this.downloadedBtn = downloadedBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityPodcastDownloadBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityPodcastDownloadBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attach is false lets the inflater size the root for that parent
        // without adding it; the add happens only on request, and that needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.activity_podcast_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPodcastDownloadBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.titleBar;
            TopBarView titleBar = (TopBarView) view.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The two buttons are looked up last, so if the recycler view is also absent the error
            // names the recycler view instead.
            id = R.id.downloadBtn;
            TextView downloadBtn = (TextView) view.findViewById(id);
            if (downloadBtn == null) {
                break missingId;
            }

            id = R.id.downloadedBtn;
            TextView downloadedBtn = (TextView) view.findViewById(id);
            if (downloadedBtn == null) {
                break missingId;
            }

            return new ActivityPodcastDownloadBinding((LinearLayout) view, titleBar, recyclerView, downloadBtn, downloadedBtn);
        }
        // getResourceName turns the id into its full package:type/entry name for the message; the
        // failure surfaces as a NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
