/*
 * Inflates or wraps the about layout and looks up its seven named child views once: the title bar,
 * two images, four text views. Callers reach them as final fields. Both inflate overloads lead to
 * bind. bind checks the ids in field order and throws NullPointerException naming the first one it
 * cannot find, so a layout edit that drops or renames a view fails at bind time, not at first use.
 */
package layout.ui.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.selravel.widget.TopBarView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the about layout by id.
 */
public final class AboutBinding implements ViewBinding {
    /**
     * The layout's root, cast in bind and returned by getRoot.
     */
    private final LinearLayout rootView;
    public final TopBarView titleBar;
    public final ImageView iconImage;
    public final ImageView aboutTextImage;
    public final TextView versionText;
    public final TextView blessText;
    public final TextView linkText;
    public final TextView feedbackButton;

    private AboutBinding(LinearLayout rootView, TopBarView titleBar, ImageView iconImage, ImageView aboutTextImage, TextView versionText, TextView blessText, TextView linkText, TextView feedbackButton) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.iconImage = iconImage;
        this.aboutTextImage = aboutTextImage;
        this.versionText = versionText;
        this.blessText = blessText;
        this.linkText = linkText;
        this.feedbackButton = feedbackButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static AboutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AboutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so the root keeps params built for the parent while this method decides
        // itself whether to add it.
        View root = layoutInflater.inflate(R.layout.about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutBinding bind(View view) {
        // Updated before each lookup so that, after a break, it still names the view that failed.
        int id;
        // Any null lookup leaves this block at once; only a full set of views reaches the
        // constructor call.
        missingId: {
            id = R.id.titleBar;
            TopBarView titleBar = (TopBarView) view.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = (ImageView) view.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.aboutTextImage;
            ImageView aboutTextImage = (ImageView) view.findViewById(id);
            if (aboutTextImage == null) {
                break missingId;
            }

            id = R.id.versionText;
            TextView versionText = (TextView) view.findViewById(id);
            if (versionText == null) {
                break missingId;
            }

            id = R.id.blessText;
            TextView blessText = (TextView) view.findViewById(id);
            if (blessText == null) {
                break missingId;
            }

            id = R.id.linkText;
            TextView linkText = (TextView) view.findViewById(id);
            if (linkText == null) {
                break missingId;
            }

            id = R.id.feedbackButton;
            TextView feedbackButton = (TextView) view.findViewById(id);
            if (feedbackButton == null) {
                break missingId;
            }

            // The view passed in is taken as the root and cast to LinearLayout, so bind must be
            // given the layout's root, not a child.
            return new AboutBinding((LinearLayout) view, titleBar, iconImage, aboutTextImage, versionText, blessText, linkText, feedbackButton);
        }
        // The message carries the full resource name of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
