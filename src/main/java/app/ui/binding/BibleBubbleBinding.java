/*
 * Finds the arrow icon and text of bible_bubble, refuses a null parent up front, and keeps
 * whatever view bind was given as the root, without any cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the bible_bubble layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class BibleBubbleBinding implements ViewBinding {
    private final View rootView;
    public final ImageView bubbleArrowIv;
    public final TextView bubbleTextTv;

    private BibleBubbleBinding(View rootView, ImageView bubbleArrowIv, TextView bubbleTextTv) {
        this.rootView = rootView;
        this.bubbleArrowIv = bubbleArrowIv;
        this.bubbleTextTv = bubbleTextTv;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static BibleBubbleBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // A merge layout cannot be inflated without a parent, so a null one fails here, naming the
        // argument, instead of inside the inflater.
        Objects.requireNonNull(parent, "parent");
        layoutInflater.inflate(R.layout.bible_bubble, parent);
        return bind(parent);
    }

    /**
     * Accepts any View as root, unlike the other bindings' LinearLayout cast; both ids are
     * searched under it, and the first missing one is reported.
     */
    public static BibleBubbleBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.bubbleArrowIv;
            ImageView bubbleArrowIv = (ImageView) view.findViewById(id);
            if (bubbleArrowIv == null) {
                break missingId;
            }

            id = R.id.bubbleTextTv;
            TextView bubbleTextTv = (TextView) view.findViewById(id);
            if (bubbleTextTv == null) {
                break missingId;
            }

            return new BibleBubbleBinding(view, bubbleArrowIv, bubbleTextTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
