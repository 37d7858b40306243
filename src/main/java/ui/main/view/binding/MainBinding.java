/*
 * Binds the main layout, whose root is a CoordinatorLayout. The layout holds two FrameLayouts and
 * a PageBottomTabLayout. inflate builds the tree and hands the root to bind, which resolves the
 * three children by id in order and throws on the first missing one. After that, callers reach
 * fragmentContainer, widgetLayout and bottomTabLayout directly, each guaranteed non-null.
 */
package ui.main.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.selravel.widget.bottombar.PageBottomTabLayout;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the main layout by id.
 */
public final class MainBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout, so getRoot returns that type without a cast at the call site.
     * bind's cast fails for any other root class.
     */
    private final CoordinatorLayout rootView;
    public final FrameLayout fragmentContainer;
    public final FrameLayout widgetLayout;
    /**
     * A library widget type. bind casts whatever view carries this id to PageBottomTabLayout.
     */
    public final PageBottomTabLayout bottomTabLayout;

    private MainBinding(CoordinatorLayout rootView, FrameLayout fragmentContainer, FrameLayout widgetLayout, PageBottomTabLayout bottomTabLayout) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.widgetLayout = widgetLayout;
        this.bottomTabLayout = bottomTabLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * A shortcut for inflating with no parent and no attaching.
     */
    public static MainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is handled manually below, never by the inflater. A null parent with
        // attachToParent true throws in addView.
        View root = layoutInflater.inflate(R.layout.main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainBinding bind(View view) {
        int id;
        // id is set before each search, so the exception after the block names the view that
        // failed. For example, if widgetLayout is missing, bottomTabLayout is never searched.
        missingId: {
            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = (FrameLayout) view.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.widgetLayout;
            FrameLayout widgetLayout = (FrameLayout) view.findViewById(id);
            if (widgetLayout == null) {
                break missingId;
            }

            id = R.id.bottomTabLayout;
            PageBottomTabLayout bottomTabLayout = (PageBottomTabLayout) view.findViewById(id);
            if (bottomTabLayout == null) {
                break missingId;
            }

            // Only reached when all three children were found. The cast of the root to
            // CoordinatorLayout happens last.
            return new MainBinding((CoordinatorLayout) view, fragmentContainer, widgetLayout, bottomTabLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
