/*
 * Binds the title and description TextViews of the setting_item layout. inflate passes its parent
 * on to bind, so getRoot returns that parent.
 */
package app.ui.res.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the setting_item layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class SettingItemBinding implements ViewBinding {
    private final View rootView;
    public final TextView title;
    public final TextView description;

    private SettingItemBinding(View rootView, TextView title, TextView description) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The parent is checked for null first; it receives the inflated views and becomes the root.
     */
    public static SettingItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        layoutInflater.inflate(R.layout.setting_item, parent);
        return bind(parent);
    }

    /**
     * Both TextViews must be present under view. title is checked first, so when both are absent
     * the error names R.id.title. A view with either id that is not a TextView causes a
     * ClassCastException at its cast instead.
     */
    public static SettingItemBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.title;
            TextView title = (TextView) view.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) view.findViewById(id);
            if (description == null) {
                break missingId;
            }

            return new SettingItemBinding(view, title, description);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
