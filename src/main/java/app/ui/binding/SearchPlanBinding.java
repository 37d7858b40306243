/*
 * Builds or wraps the search_plan layout and hands out its back button, search field, go button,
 * two RecyclerViews and an empty-state block. The inflate overloads funnel into bind. bind checks
 * the ids in a fixed order and stops at the first one missing, reporting it through a
 * NullPointerException. The emptyView entry is not a plain view: it is a nested CommonEmptyBinding
 * built from the view found under that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selravel.widget.CommonSearchView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the search_plan layout by id.
 */
public final class SearchPlanBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backView;
    public final CommonSearchView searchView;
    public final TextView tvGo;
    public final RecyclerView searchRc;
    public final RecyclerView searchResultRc;
    public final CommonEmptyBinding emptyView;

    private SearchPlanBinding(LinearLayout rootView, ImageView backView, CommonSearchView searchView, TextView tvGo, RecyclerView searchRc, RecyclerView searchResultRc, CommonEmptyBinding emptyView) {
        this.rootView = rootView;
        this.backView = backView;
        this.searchView = searchView;
        this.tvGo = tvGo;
        this.searchRc = searchRc;
        this.searchResultRc = searchResultRc;
        this.emptyView = emptyView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static SearchPlanBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching so the returned view is the layout root and not the parent, then
     * adds it to the parent only when asked; in that case the parent must not be null.
     */
    public static SearchPlanBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.search_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Six ids are checked in the order they are declared, and id always holds the most recent one
     * tried. That makes the thrown message name exactly the view that was missing, for instance
     * R.id.searchRc when the back view, search view and go button exist but the first list does
     * not.
     */
    public static SearchPlanBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.backView;
            ImageView backView = (ImageView) view.findViewById(id);
            if (backView == null) {
                break missingId;
            }

            id = R.id.searchView;
            CommonSearchView searchView = (CommonSearchView) view.findViewById(id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.tvGo;
            TextView tvGo = (TextView) view.findViewById(id);
            if (tvGo == null) {
                break missingId;
            }

            id = R.id.searchRc;
            RecyclerView searchRc = (RecyclerView) view.findViewById(id);
            if (searchRc == null) {
                break missingId;
            }

            id = R.id.searchResultRc;
            RecyclerView searchResultRc = (RecyclerView) view.findViewById(id);
            if (searchResultRc == null) {
                break missingId;
            }

            id = R.id.emptyView;
            // Only the included view is null-checked here; whatever CommonEmptyBinding.bind needs
            // inside it is left to that call.
            View emptyViewView = view.findViewById(id);
            if (emptyViewView == null) {
                break missingId;
            }
            CommonEmptyBinding emptyView = CommonEmptyBinding.bind(emptyViewView);

            // The nested binding is built before this constructor runs, so a failure inside it
            // stops the outer binding from being created.
            return new SearchPlanBinding((LinearLayout) view, backView, searchView, tvGo, searchRc, searchResultRc, emptyView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
