/*
 * Collects four views of the more_features layout, featureIcon, featureTitle, featureDotIv and
 * featureArrowIv, into a binding whose root is the parent passed to inflate or the view passed to
 * bind. inflate needs a non-null parent, because it adds the layout's views there and then binds
 * that same parent.
 */
package app.ui.res.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the more_features layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class MoreFeaturesBinding implements ViewBinding {
    private final View rootView;
    public final ImageView featureIcon;
    public final TextView featureTitle;
    public final ImageView featureDotIv;
    public final ImageView featureArrowIv;

    private MoreFeaturesBinding(View rootView, ImageView featureIcon, TextView featureTitle, ImageView featureDotIv, ImageView featureArrowIv) {
        this.rootView = rootView;
        this.featureIcon = featureIcon;
        this.featureTitle = featureTitle;
        this.featureDotIv = featureDotIv;
        this.featureArrowIv = featureArrowIv;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static MoreFeaturesBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        layoutInflater.inflate(R.layout.more_features, parent);
        return bind(parent);
    }

    public static MoreFeaturesBinding bind(View view) {
        int id;
        // The four lookups run in a fixed order, and the first one that comes back null ends the
        // search, so later views are not looked up. If only featureArrowIv is absent, the first
        // three succeed and the error names R.id.featureArrowIv.
        missingId: {
            id = R.id.featureIcon;
            ImageView featureIcon = (ImageView) view.findViewById(id);
            if (featureIcon == null) {
                break missingId;
            }

            id = R.id.featureTitle;
            TextView featureTitle = (TextView) view.findViewById(id);
            if (featureTitle == null) {
                break missingId;
            }

            id = R.id.featureDotIv;
            ImageView featureDotIv = (ImageView) view.findViewById(id);
            if (featureDotIv == null) {
                break missingId;
            }

            id = R.id.featureArrowIv;
            ImageView featureArrowIv = (ImageView) view.findViewById(id);
            if (featureArrowIv == null) {
                break missingId;
            }

            return new MoreFeaturesBinding(view, featureIcon, featureTitle, featureDotIv, featureArrowIv);
        }
        // The exception type is NullPointerException even though the cause is a missing child; the
        // message carries the resource name of the id from the failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
