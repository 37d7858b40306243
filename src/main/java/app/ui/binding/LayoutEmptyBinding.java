/*
 * Maps the layout_empty layout, a FrameLayout root with a container, icon, text and action view,
 * onto typed fields. It is either inflated on its own through inflate or bound to an existing
 * subtree through bind, which QuizDailyPuzzleRecordBinding uses for its included empty layout.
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
 * Holds the views of the layout_empty layout by id.
 */
public final class LayoutEmptyBinding implements ViewBinding {
    /**
     * Root of the binding; the four public fields are its descendants and are all non-null once
     * bind returns.
     */
    private final FrameLayout rootView;
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView text;
    public final TextView action;

    private LayoutEmptyBinding(FrameLayout rootView, LinearLayout container, ImageView icon, TextView text, TextView action) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.text = text;
        this.action = action;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static LayoutEmptyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutEmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root itself, so its lookups search only this layout's views.
        return bind(root);
    }

    public static LayoutEmptyBinding bind(View view) {
        int id;
        // The lookups run in the order container, icon, text, action; when several are missing,
        // only the first in this order is named.
        missingId: {
            id = R.id.container;
            LinearLayout container = (LinearLayout) view.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = (ImageView) view.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = (TextView) view.findViewById(id);
            if (text == null) {
                break missingId;
            }

            id = R.id.action;
            TextView action = (TextView) view.findViewById(id);
            if (action == null) {
                break missingId;
            }

            // The view passed in, including one found by an outer binding, must be a FrameLayout
            // or this cast throws.
            return new LayoutEmptyBinding((FrameLayout) view, container, icon, text, action);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
