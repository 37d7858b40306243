/*
 * Finds the title bar and recycler view of activity_dod_list under a root that must be a
 * LinearLayout and exposes them as fields; inflate builds the layout and then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selravel.widget.TopBarView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the activity_dod_list layout by id.
 */
public final class ActivityDodListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TopBarView titleBar;
    public final RecyclerView recyclerView;

    private ActivityDodListBinding(LinearLayout rootView, TopBarView titleBar, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDodListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is always inflated with attach set to false, so its root takes layout params from
     * parent, and it is added by hand afterwards; asking to attach with a null parent throws on
     * addView.
     */
    public static ActivityDodListBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_dod_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDodListBinding bind(View view) {
        int id;
        // Each lookup sets id before it searches, so when a view is absent the break reaches the
        // throw carrying the id of the first missing one, and the exception names that resource.
        missingId: {
            id = R.id.titleBar;
            TopBarView titleBar = (TopBarView) view.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ActivityDodListBinding((LinearLayout) view, titleBar, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
