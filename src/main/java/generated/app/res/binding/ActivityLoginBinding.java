/*
 * Inflates or wraps the activity_login layout and finds its six named child views once, so callers
 * reach them as final fields instead of repeated lookups. Both inflate overloads end in bind. bind
 * checks each id in the order the fields are declared and fails at the first one that is absent.
 */
package generated.app.res.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the activity_login layout by id.
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * The layout's root, cast to LinearLayout in bind and returned by getRoot.
     */
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final ImageView googleLoginIcon;
    public final TextView googleLoginText;
    public final ImageView facebookLoginIcon;
    public final TextView facebookLoginText;
    public final TextView syncButton;

    private ActivityLoginBinding(LinearLayout rootView, ImageView backButton, ImageView googleLoginIcon, TextView googleLoginText, ImageView facebookLoginIcon, TextView facebookLoginText, TextView syncButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.googleLoginIcon = googleLoginIcon;
        this.googleLoginText = googleLoginText;
        this.facebookLoginIcon = facebookLoginIcon;
        this.facebookLoginText = facebookLoginText;
        this.syncButton = syncButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets the parent supply layout params for the
        // root. Adding it by hand afterwards means the root itself is bound and returned, not the
        // parent.
        View root = layoutInflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginBinding bind(View view) {
        // Holds the id being checked, so after a break the exception names the exact view that was
        // missing.
        int id;
        // Labeled block: a null lookup breaks out to the throw below. Reaching the return requires
        // all six views to have been found.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = (ImageView) view.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.googleLoginIcon;
            ImageView googleLoginIcon = (ImageView) view.findViewById(id);
            if (googleLoginIcon == null) {
                break missingId;
            }

            id = R.id.googleLoginText;
            TextView googleLoginText = (TextView) view.findViewById(id);
            if (googleLoginText == null) {
                break missingId;
            }

            id = R.id.facebookLoginIcon;
            ImageView facebookLoginIcon = (ImageView) view.findViewById(id);
            if (facebookLoginIcon == null) {
                break missingId;
            }

            id = R.id.facebookLoginText;
            TextView facebookLoginText = (TextView) view.findViewById(id);
            if (facebookLoginText == null) {
                break missingId;
            }

            id = R.id.syncButton;
            TextView syncButton = (TextView) view.findViewById(id);
            if (syncButton == null) {
                break missingId;
            }

            // The cast expects the view passed in to be the layout's LinearLayout root; any other
            // view type raises ClassCastException.
            return new ActivityLoginBinding((LinearLayout) view, backButton, googleLoginIcon, googleLoginText, facebookLoginIcon, facebookLoginText, syncButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
