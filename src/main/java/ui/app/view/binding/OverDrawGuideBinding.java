/*
 * Gives typed access to the eleven required views of the over_draw_guide layout, whose root must
 * be a FrameLayout. inflate creates the layout and passes its root to bind, which checks each id
 * in a fixed order and either returns a filled binding or throws a NullPointerException naming the
 * first id it could not find.
 */
package ui.app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the over_draw_guide layout by id.
 */
public final class OverDrawGuideBinding implements ViewBinding {
    /**
     * The view bind was given, cast to FrameLayout; returned by getRoot.
     */
    private final FrameLayout rootView;
    /**
     * The three backgrounds and pulseView are plain Views, so any view class with their ids passes
     * bind.
     */
    public final View topBackground;
    public final View middleBackground;
    public final View bottomBackground;
    public final ImageView illustration;
    public final ImageView handIcon;
    public final View pulseView;
    public final TextView titleText;
    public final TextView subText;
    public final TextView bodyText;
    public final TextView gotItButton;
    public final TextView dismissButton;

    private OverDrawGuideBinding(FrameLayout rootView, View topBackground, View middleBackground, View bottomBackground, ImageView illustration, ImageView handIcon, View pulseView, TextView titleText, TextView subText, TextView bodyText, TextView gotItButton, TextView dismissButton) {
        this.rootView = rootView;
        this.topBackground = topBackground;
        this.middleBackground = middleBackground;
        this.bottomBackground = bottomBackground;
        this.illustration = illustration;
        this.handIcon = handIcon;
        this.pulseView = pulseView;
        this.titleText = titleText;
        this.subText = subText;
        this.bodyText = bodyText;
        this.gotItButton = gotItButton;
        this.dismissButton = dismissButton;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    public static OverDrawGuideBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static OverDrawGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so the call returns the inflated root, not parent; that root is what
        // bind searches.
        View root = layoutInflater.inflate(R.layout.over_draw_guide, parent, false);
        // Adds the root to parent only after inflation; a null parent with attachToParent true
        // throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * view becomes the binding's root and its subtree is searched for each id; a found view of an
     * unexpected class throws ClassCastException at its cast instead of the NullPointerException
     * below.
     */
    public static OverDrawGuideBinding bind(View view) {
        // Updated before every lookup so the throw can report which id failed.
        int id;
        // A break leaves the block early and falls through to the throw; lookups after the failed
        // one are not made.
        missingId: {
            id = R.id.topBackground;
            View topBackground = view.findViewById(id);
            if (topBackground == null) {
                break missingId;
            }

            id = R.id.middleBackground;
            View middleBackground = view.findViewById(id);
            if (middleBackground == null) {
                break missingId;
            }

            id = R.id.bottomBackground;
            View bottomBackground = view.findViewById(id);
            if (bottomBackground == null) {
                break missingId;
            }

            id = R.id.illustration;
            ImageView illustration = (ImageView) view.findViewById(id);
            if (illustration == null) {
                break missingId;
            }

            id = R.id.handIcon;
            ImageView handIcon = (ImageView) view.findViewById(id);
            if (handIcon == null) {
                break missingId;
            }

            id = R.id.pulseView;
            View pulseView = view.findViewById(id);
            if (pulseView == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subText;
            TextView subText = (TextView) view.findViewById(id);
            if (subText == null) {
                break missingId;
            }

            id = R.id.bodyText;
            TextView bodyText = (TextView) view.findViewById(id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.gotItButton;
            TextView gotItButton = (TextView) view.findViewById(id);
            if (gotItButton == null) {
                break missingId;
            }

            id = R.id.dismissButton;
            TextView dismissButton = (TextView) view.findViewById(id);
            if (dismissButton == null) {
                break missingId;
            }

            // Only reached when all eleven lookups succeeded; a root that is not a FrameLayout
            // fails this cast.
            return new OverDrawGuideBinding((FrameLayout) view, topBackground, middleBackground, bottomBackground, illustration, handIcon, pulseView, titleText, subText, bodyText, gotItButton, dismissButton);
        }
        // For instance, with no handIcon in the tree, id is R.id.handIcon here and getResourceName
        // turns it into the full resource name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
