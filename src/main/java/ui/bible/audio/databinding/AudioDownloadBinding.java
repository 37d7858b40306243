/*
 * Wraps the audio_download layout so that its root and sixteen child views can be used as typed
 * fields instead of repeated lookups. Both inflate methods build the view tree and pass it to
 * bind. bind is the only caller of the private constructor, so every instance comes from a bind
 * that found every view. bind stops at the first id it cannot find and throws, so it never returns
 * a partial binding, and no field of a constructed instance is null.
 */
package ui.bible.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the audio_download layout by id.
 */
public final class AudioDownloadBinding implements ViewBinding {
    /**
     * Private and reached through getRoot. It is the view given to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;
    public final LinearLayout navBar;
    public final ImageView closeImage;
    public final TextView titleText;
    public final ImageView infoImage;
    public final View divider;
    public final LinearLayout contentLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout actionLayout;
    public final TextView sizeText;
    public final TextView completedText;
    public final LinearLayout downloadButton;
    public final TextView downloadText;
    public final LinearLayout downloadingLayout;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final ImageView stopButton;

    /**
     * Private, so instances come only from bind, which has already checked each argument for null.
     */
    private AudioDownloadBinding(LinearLayout rootView, LinearLayout navBar, ImageView closeImage, TextView titleText, ImageView infoImage, View divider, LinearLayout contentLayout, RecyclerView recyclerView, LinearLayout actionLayout, TextView sizeText, TextView completedText, LinearLayout downloadButton, TextView downloadText, LinearLayout downloadingLayout, ProgressBar progressBar, TextView progressText, ImageView stopButton) {
        this.rootView = rootView;
        this.navBar = navBar;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.infoImage = infoImage;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.actionLayout = actionLayout;
        this.sizeText = sizeText;
        this.completedText = completedText;
        this.downloadButton = downloadButton;
        this.downloadText = downloadText;
        this.downloadingLayout = downloadingLayout;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.stopButton = stopButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching. The root therefore gets no layout params from
     * a container, and the caller must add getRoot to a view tree itself.
     */
    public static AudioDownloadBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AudioDownloadBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when not attaching, so the inflater can build the root's
        // layout params from it. attachToRoot stays false because attaching is done by the
        // explicit addView below.
        View root = layoutInflater.inflate(R.layout.audio_download, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this throws NullPointerException.
            // The one-argument overload avoids that by passing false.
            parent.addView(root);
        }
        return bind(root);
    }

    public static AudioDownloadBinding bind(View view) {
        // Declared outside the labeled block so that the throw after it can still read the id
        // being looked up when a break happened.
        int id;
        // Every failed lookup breaks out of this block and skips the return, so leaving the block
        // leads only to the throw. A view found under the right id but of another class fails at
        // its cast with ClassCastException, not with the missing-view message.
        missingId: {
            // id is set before each lookup, so it always names the view being searched for.
            // findViewById searches the given view and all of its descendants.
            id = R.id.navBar;
            LinearLayout navBar = (LinearLayout) view.findViewById(id);
            if (navBar == null) {
                break missingId;
            }

            id = R.id.closeImage;
            ImageView closeImage = (ImageView) view.findViewById(id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.infoImage;
            ImageView infoImage = (ImageView) view.findViewById(id);
            if (infoImage == null) {
                break missingId;
            }

            id = R.id.divider;
            // No cast here, because the field is a plain View and any view class under this id is
            // accepted.
            View divider = view.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = (LinearLayout) view.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.actionLayout;
            LinearLayout actionLayout = (LinearLayout) view.findViewById(id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.sizeText;
            TextView sizeText = (TextView) view.findViewById(id);
            if (sizeText == null) {
                break missingId;
            }

            id = R.id.completedText;
            TextView completedText = (TextView) view.findViewById(id);
            if (completedText == null) {
                break missingId;
            }

            id = R.id.downloadButton;
            LinearLayout downloadButton = (LinearLayout) view.findViewById(id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.downloadText;
            TextView downloadText = (TextView) view.findViewById(id);
            if (downloadText == null) {
                break missingId;
            }

            id = R.id.downloadingLayout;
            LinearLayout downloadingLayout = (LinearLayout) view.findViewById(id);
            if (downloadingLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) view.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressText;
            TextView progressText = (TextView) view.findViewById(id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.stopButton;
            ImageView stopButton = (ImageView) view.findViewById(id);
            if (stopButton == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups found a view. The root itself is cast, so bind
            // also needs the passed view to be a LinearLayout.
            return new AudioDownloadBinding((LinearLayout) view, navBar, closeImage, titleText, infoImage, divider, contentLayout, recyclerView, actionLayout, sizeText, completedText, downloadButton, downloadText, downloadingLayout, progressBar, progressText, stopButton);
        }
        // For example, if closeImage is absent, the break leaves id equal to R.id.closeImage, and
        // getResourceName turns it into a full name ending in id/closeImage that is appended to
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
