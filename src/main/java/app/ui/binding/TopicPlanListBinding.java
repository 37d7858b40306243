/*
 * Inflates or wraps the topic_plan_list layout and exposes its top bar and list. bind throws a
 * NullPointerException naming whichever of the two ids it cannot find first, the top bar being
 * checked before the list.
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
 * Holds the views of the topic_plan_list layout by id.
 */
public final class TopicPlanListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TopBarView topBar;
    public final RecyclerView recyclerView;

    private TopicPlanListBinding(LinearLayout rootView, TopBarView topBar, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.topBar = topBar;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static TopicPlanListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The returned binding is rooted at the inflated layout even when it is attached, because
     * addView is called separately after inflation.
     */
    public static TopicPlanListBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.topic_plan_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If both ids are missing, only R.id.topBar is reported, since the break happens at the first
     * failed lookup.
     */
    public static TopicPlanListBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.topBar;
            TopBarView topBar = (TopBarView) view.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // Needs the passed view to be a LinearLayout; a different root type fails here with
            // ClassCastException.
            return new TopicPlanListBinding((LinearLayout) view, topBar, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
