/*
 * Finds the icon and marksDotIv ImageViews and the title TextView of the marks_item layout and
 * holds them in public final fields. inflate binds the parent it was given, so getRoot returns the
 * caller's own view rather than one created by inflation.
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
 * Holds the views of the marks_item layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class MarksItemBinding implements ViewBinding {
    private final View rootView;
    public final ImageView icon;
    public final ImageView marksDotIv;
    public final TextView title;

    private MarksItemBinding(View rootView, ImageView icon, ImageView marksDotIv, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.marksDotIv = marksDotIv;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Requires a non-null parent, because the layout's views are added to it and it then serves as
     * the binding root.
     */
    public static MarksItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        layoutInflater.inflate(R.layout.marks_item, parent);
        return bind(parent);
    }

    public static MarksItemBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.icon;
            // findViewById checks the view itself and then its descendants. The cast throws
            // ClassCastException if the view with this id is not an ImageView.
            ImageView icon = (ImageView) view.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.marksDotIv;
            ImageView marksDotIv = (ImageView) view.findViewById(id);
            if (marksDotIv == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) view.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new MarksItemBinding(view, icon, marksDotIv, title);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
