/*
 * Binds the detail layout: a LinearLayout root holding a TopBarView named toolbar and a
 * RecyclerView. inflate builds the root unattached, adds it to the parent when attachToParent is
 * true and binds it; bind can also wrap a root inflated elsewhere.
 */
package app.ui.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selravel.widget.TopBarView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the detail layout by id.
 */
public final class DetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TopBarView toolbar;
    public final RecyclerView recyclerView;

    private DetailBinding(LinearLayout rootView, TopBarView toolbar, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the root is created without layout params from a container.
     */
    public static DetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DetailBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailBinding bind(View view) {
        int id;
        // toolbar is searched before recyclerView. When both are absent the error names
        // R.id.toolbar, and when only recyclerView is absent it names R.id.recyclerView.
        missingId: {
            id = R.id.toolbar;
            TopBarView toolbar = (TopBarView) view.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires view to be a LinearLayout.
            return new DetailBinding((LinearLayout) view, toolbar, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
