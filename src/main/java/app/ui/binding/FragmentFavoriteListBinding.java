/*
 * Wraps an inflated fragment_favorite_list view tree holding a list and an included empty-state
 * layout. The included layout is reached through its own binding class, built from the view found
 * under the emptyLayout id. Its inner views are reached through that nested binding rather than
 * through fields here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the fragment_favorite_list layout by id.
 */
public final class FragmentFavoriteListBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;
    /**
     * A nested binding rather than a view, giving typed access to the views inside the included
     * layout.
     */
    public final LayoutEmptyBinding emptyLayout;

    private FragmentFavoriteListBinding(FrameLayout rootView, RecyclerView recyclerView, LayoutEmptyBinding emptyLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FragmentFavoriteListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentFavoriteListBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_favorite_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFavoriteListBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.emptyLayout;
            View emptyLayoutView = view.findViewById(id);
            if (emptyLayoutView == null) {
                break missingId;
            }
            // Built only after the include's root view has been found, so a missing include is
            // reported by this file's error with the emptyLayout id.
            LayoutEmptyBinding emptyLayout = LayoutEmptyBinding.bind(emptyLayoutView);

            // The root must be a FrameLayout for this cast to succeed.
            return new FragmentFavoriteListBinding((FrameLayout) view, recyclerView, emptyLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
