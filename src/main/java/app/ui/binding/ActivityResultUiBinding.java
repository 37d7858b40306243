/*
 * Collects the close icon, title, tips text and done button of activity_result_ui under a
 * LinearLayout root. inflate creates the tree and bind looks the views up by id, so both paths
 * yield the same checked binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the activity_result_ui layout by id.
 */
public final class ActivityResultUiBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView closeIv;
    public final TextView titleTv;
    public final TextView tipsTv;
    public final TextView doneBtn;

    private ActivityResultUiBinding(LinearLayout rootView, ImageView closeIv, TextView titleTv, TextView tipsTv, TextView doneBtn) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.titleTv = titleTv;
        this.tipsTv = tipsTv;
        this.doneBtn = doneBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityResultUiBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the inflater creates no layout params for the root, so its layout
        // attributes from the XML take no effect until it is added to a container.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityResultUiBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_result_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityResultUiBinding bind(View view) {
        int id;
        // Lookups run close, title, tips, done; the first absent one breaks out with its id still
        // held in id, so a layout missing both texts reports titleTv.
        missingId: {
            id = R.id.closeIv;
            ImageView closeIv = (ImageView) view.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TextView titleTv = (TextView) view.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.tipsTv;
            TextView tipsTv = (TextView) view.findViewById(id);
            if (tipsTv == null) {
                break missingId;
            }

            id = R.id.doneBtn;
            TextView doneBtn = (TextView) view.findViewById(id);
            if (doneBtn == null) {
                break missingId;
            }

            // The root is cast last; all four children were found by then.
            return new ActivityResultUiBinding((LinearLayout) view, closeIv, titleTv, tipsTv, doneBtn);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
