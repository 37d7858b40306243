/*
 * Inflates or wraps the verse_share layout: a share card with a stroke, verse text and reference,
 * plus a share panel. The inflate methods delegate to bind. bind looks up the card views first and
 * then builds a nested SharePanelBinding from the view under shareLayout. A missing id at either
 * level ends in a NullPointerException that names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the verse_share layout by id.
 */
public final class VerseShareBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout shareCardLayout;
    public final View strokeView;
    public final TextView verseTv;
    public final TextView referenceTv;
    public final SharePanelBinding shareLayout;

    private VerseShareBinding(LinearLayout rootView, LinearLayout shareCardLayout, View strokeView, TextView verseTv, TextView referenceTv, SharePanelBinding shareLayout) {
        this.rootView = rootView;
        this.shareCardLayout = shareCardLayout;
        this.strokeView = strokeView;
        this.verseTv = verseTv;
        this.referenceTv = referenceTv;
        this.shareLayout = shareLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static VerseShareBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation does not attach; the root is added to a non-null parent only when attachToParent
     * is true.
     */
    public static VerseShareBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.verse_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The id holder tracks the lookup in progress, so the final throw names the first missing id
     * among the five checked here. strokeView is kept as a plain View with no cast.
     */
    public static VerseShareBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.shareCardLayout;
            LinearLayout shareCardLayout = (LinearLayout) view.findViewById(id);
            if (shareCardLayout == null) {
                break missingId;
            }

            id = R.id.strokeView;
            View strokeView = view.findViewById(id);
            if (strokeView == null) {
                break missingId;
            }

            id = R.id.verseTv;
            TextView verseTv = (TextView) view.findViewById(id);
            if (verseTv == null) {
                break missingId;
            }

            id = R.id.referenceTv;
            TextView referenceTv = (TextView) view.findViewById(id);
            if (referenceTv == null) {
                break missingId;
            }

            id = R.id.shareLayout;
            // Only the presence of this view is checked here. SharePanelBinding.bind then requires
            // it to be a LinearLayout holding its seven ids, and throws with one of those ids if
            // not.
            View shareLayoutView = view.findViewById(id);
            if (shareLayoutView == null) {
                break missingId;
            }
            SharePanelBinding shareLayout = SharePanelBinding.bind(shareLayoutView);

            return new VerseShareBinding((LinearLayout) view, shareCardLayout, strokeView, verseTv, referenceTv, shareLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
