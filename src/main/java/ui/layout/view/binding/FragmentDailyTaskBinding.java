/*
 * Binds the fragment_daily_task layout, a FrameLayout root with one RecyclerView. inflate creates
 * the tree and passes it to bind. bind fails fast if the list is missing, so callers can use
 * recyclerView without null checks.
 */
package ui.layout.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the fragment_daily_task layout by id.
 */
public final class FragmentDailyTaskBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;

    private FragmentDailyTaskBinding(FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent is given here, so the root is neither attached nor given parent layout params.
     */
    public static FragmentDailyTaskBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentDailyTaskBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Attaching, when requested, is done with addView below, never by the inflater, so a null
        // parent with attachToParent true throws there.
        View root = layoutInflater.inflate(R.layout.fragment_daily_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDailyTaskBinding bind(View view) {
        int id;
        // With a single required view, the block only records the recyclerView id, so that the
        // exception after it can name the id.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new FragmentDailyTaskBinding((FrameLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
