/*
 * Wraps an inflated common_empty view tree, exposing the empty-state frame, container, image and
 * text as typed fields. Both inflate methods end in bind. bind returns a binding only when all
 * four ids are present and otherwise throws, naming the first id missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the common_empty layout by id.
 */
public final class CommonEmptyBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Found through findViewById, which also tests the root itself. This may therefore be the same
     * object as the root when the root carries this id; otherwise it is a FrameLayout nested
     * inside it.
     */
    public final FrameLayout emptyRootView;
    public final LinearLayout emptyContainer;
    public final ImageView emptyImage;
    public final TextView emptyText;

    private CommonEmptyBinding(FrameLayout rootView, FrameLayout emptyRootView, LinearLayout emptyContainer, ImageView emptyImage, TextView emptyText) {
        this.rootView = rootView;
        this.emptyRootView = emptyRootView;
        this.emptyContainer = emptyContainer;
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static CommonEmptyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null. The root is added by hand so that bind
     * still receives the inflated root rather than the parent.
     */
    public static CommonEmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.common_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the four ids in declared order and stops at the first one absent, so later views are
     * never looked up.
     */
    public static CommonEmptyBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.emptyRootView;
            FrameLayout emptyRootView = (FrameLayout) view.findViewById(id);
            if (emptyRootView == null) {
                break missingId;
            }

            id = R.id.emptyContainer;
            LinearLayout emptyContainer = (LinearLayout) view.findViewById(id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = R.id.emptyImage;
            ImageView emptyImage = (ImageView) view.findViewById(id);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = (TextView) view.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            // The root cast here must be a FrameLayout, or bind fails with ClassCastException
            // instead of the missing-id error.
            return new CommonEmptyBinding((FrameLayout) view, emptyRootView, emptyContainer, emptyImage, emptyText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
