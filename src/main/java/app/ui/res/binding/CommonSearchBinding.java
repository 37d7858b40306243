/*
 * Binds the common_search layout: searchBg as a plain View, searchEdit as an EditText and
 * clearIcon as an ImageView. inflate passes its parent straight to bind, and that parent is what
 * getRoot returns.
 */
package app.ui.res.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the common_search layout by id.
 * The layout is a merge: its views are inflated straight into the parent, which is also the
 * root of the binding.
 */
public final class CommonSearchBinding implements ViewBinding {
    private final View rootView;
    public final View searchBg;
    public final EditText searchEdit;
    public final ImageView clearIcon;

    private CommonSearchBinding(View rootView, View searchBg, EditText searchEdit, ImageView clearIcon) {
        this.rootView = rootView;
        this.searchBg = searchBg;
        this.searchEdit = searchEdit;
        this.clearIcon = clearIcon;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static CommonSearchBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        layoutInflater.inflate(R.layout.common_search, parent);
        return bind(parent);
    }

    public static CommonSearchBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.searchBg;
            // ViewBindings.findChildViewById searches only the children of the given view, not the
            // view itself, and returns null when the view is not a ViewGroup. Its generic result
            // takes the type of the variable, so a view of the wrong class fails with a
            // ClassCastException at the assignment.
            View searchBg = ViewBindings.findChildViewById(view, id);
            if (searchBg == null) {
                break missingId;
            }

            id = R.id.searchEdit;
            EditText searchEdit = ViewBindings.findChildViewById(view, id);
            if (searchEdit == null) {
                break missingId;
            }

            id = R.id.clearIcon;
            ImageView clearIcon = ViewBindings.findChildViewById(view, id);
            if (clearIcon == null) {
                break missingId;
            }

            return new CommonSearchBinding(view, searchBg, searchEdit, clearIcon);
        }
        // Reached only through a break; id still holds the id whose lookup failed, and
        // getResourceName turns it into the full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
