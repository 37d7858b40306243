/*
 * Looks up the titleTv and resultTv TextViews and the resultIndicator and switchIv ImageViews of
 * the setting_push_item layout. inflate hands the caller's parent to bind, so the binding's root
 * is the parent itself; bind can also be called alone on any view that holds all four ids.
 */
package app.ui.resource.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the setting_push_item layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class SettingPushItemBinding implements ViewBinding {
    private final View rootView;
    public final TextView titleTv;
    public final TextView resultTv;
    public final ImageView resultIndicator;
    public final ImageView switchIv;

    private SettingPushItemBinding(View rootView, TextView titleTv, TextView resultTv, ImageView resultIndicator, ImageView switchIv) {
        this.rootView = rootView;
        this.titleTv = titleTv;
        this.resultTv = resultTv;
        this.resultIndicator = resultIndicator;
        this.switchIv = switchIv;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent, requireNonNull throws before the layout is inflated.
     */
    public static SettingPushItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        layoutInflater.inflate(R.layout.setting_push_item, parent);
        return bind(parent);
    }

    public static SettingPushItemBinding bind(View view) {
        int id;
        // Lookups go in the order titleTv, resultTv, resultIndicator, switchIv. When one returns
        // null, the break skips the constructor and the throw reports that id. For example, a view
        // with titleTv and resultTv but no resultIndicator fails naming R.id.resultIndicator, and
        // switchIv is never looked up.
        missingId: {
            id = R.id.titleTv;
            TextView titleTv = (TextView) view.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.resultTv;
            TextView resultTv = (TextView) view.findViewById(id);
            if (resultTv == null) {
                break missingId;
            }

            id = R.id.resultIndicator;
            ImageView resultIndicator = (ImageView) view.findViewById(id);
            if (resultIndicator == null) {
                break missingId;
            }

            id = R.id.switchIv;
            ImageView switchIv = (ImageView) view.findViewById(id);
            if (switchIv == null) {
                break missingId;
            }

            // The binding keeps view as its root, unchanged and uncast.
            return new SettingPushItemBinding(view, titleTv, resultTv, resultIndicator, switchIv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
