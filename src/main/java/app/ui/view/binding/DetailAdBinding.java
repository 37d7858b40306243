package app.ui.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the detail_ad layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class DetailAdBinding implements ViewBinding {
    private final View rootView;
    public final FrameLayout adContainer;

    private DetailAdBinding(View rootView, FrameLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static DetailAdBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        layoutInflater.inflate(R.layout.detail_ad, parent);
        return bind(parent);
    }

    public static DetailAdBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = (FrameLayout) view.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            return new DetailAdBinding(view, adContainer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
