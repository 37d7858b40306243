/*
 * Binds the amen bar layout. inflate creates it and passes the root to bind, which requires both
 * the amenLayout container and the amenTv text under that root before it returns a binding.
 * getRoot returns that root as a LinearLayout.
 */
package app.ui.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the vod_bottom_amen layout by id.
 */
public final class VodBottomAmenBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout amenLayout;
    public final TextView amenTv;

    private VodBottomAmenBinding(LinearLayout rootView, LinearLayout amenLayout, TextView amenTv) {
        this.rootView = rootView;
        this.amenLayout = amenLayout;
        this.amenTv = amenTv;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static VodBottomAmenBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static VodBottomAmenBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; adding the view afterwards keeps the layout's root as
        // the view that bind sees.
        View root = layoutInflater.inflate(R.layout.vod_bottom_amen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VodBottomAmenBinding bind(View view) {
        int id;
        // The labeled block exits at the first missing view. amenLayout is checked before amenTv,
        // so if both are absent the error names amenLayout.
        missingId: {
            id = R.id.amenLayout;
            LinearLayout amenLayout = (LinearLayout) view.findViewById(id);
            if (amenLayout == null) {
                break missingId;
            }

            id = R.id.amenTv;
            TextView amenTv = (TextView) view.findViewById(id);
            if (amenTv == null) {
                break missingId;
            }

            // The root itself is cast to LinearLayout, which fails with ClassCastException if the
            // view passed to bind is another class.
            return new VodBottomAmenBinding((LinearLayout) view, amenLayout, amenTv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
