/*
 * Inflates or wraps the share_image layout, whose root is a FrameLayout, and keeps references to a
 * ConstraintLayout container and five views inside it. The inflate methods delegate to bind. bind
 * runs through six ids in turn and throws a NullPointerException naming the first one that
 * findViewById cannot resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the share_image layout by id.
 */
public final class ShareImageBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ConstraintLayout containerCl;
    public final View bgView;
    public final TextView verseTv;
    public final View dividerView;
    public final TextView referenceTv;
    public final ImageView shareIv;

    private ShareImageBinding(FrameLayout rootView, ConstraintLayout containerCl, View bgView, TextView verseTv, View dividerView, TextView referenceTv, ImageView shareIv) {
        this.rootView = rootView;
        this.containerCl = containerCl;
        this.bgView = bgView;
        this.verseTv = verseTv;
        this.dividerView = dividerView;
        this.referenceTv = referenceTv;
        this.shareIv = shareIv;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ShareImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is never attached by the inflater itself; addView does it afterwards, and only
     * when attachToParent is true and parent is non-null.
     */
    public static ShareImageBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.share_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The id holder is reassigned before every lookup so that the final throw reports the id that
     * was missing, not the last one in the list. bgView and dividerView are taken as plain View
     * with no cast, so any view type under those ids is accepted. The other lookups are cast to
     * the declared type.
     */
    public static ShareImageBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.containerCl;
            ConstraintLayout containerCl = (ConstraintLayout) view.findViewById(id);
            if (containerCl == null) {
                break missingId;
            }

            id = R.id.bgView;
            View bgView = view.findViewById(id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.verseTv;
            TextView verseTv = (TextView) view.findViewById(id);
            if (verseTv == null) {
                break missingId;
            }

            id = R.id.dividerView;
            View dividerView = view.findViewById(id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.referenceTv;
            TextView referenceTv = (TextView) view.findViewById(id);
            if (referenceTv == null) {
                break missingId;
            }

            id = R.id.shareIv;
            ImageView shareIv = (ImageView) view.findViewById(id);
            if (shareIv == null) {
                break missingId;
            }

            // The view handed to bind must be a FrameLayout, or this cast throws
            // ClassCastException.
            return new ShareImageBinding((FrameLayout) view, containerCl, bgView, verseTv, dividerView, referenceTv, shareIv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
