/*
 * Inflates or wraps the locate layout and looks up its search box and list once, exposing them as
 * final fields. Both inflate overloads end in bind, which fails with the missing view's resource
 * name if either id is absent.
 */
package layout.app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selravel.widget.CommonSearchView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the locate layout by id.
 */
public final class LocateBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CommonSearchView searchView;
    public final RecyclerView recyclerView;

    private LocateBinding(LinearLayout rootView, CommonSearchView searchView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LocateBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LocateBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done separately, so the
        // returned binding always wraps the inflated root.
        View root = layoutInflater.inflate(R.layout.locate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LocateBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.searchView;
            CommonSearchView searchView = (CommonSearchView) view.findViewById(id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the root must be a LinearLayout or the cast
            // fails.
            return new LocateBinding((LinearLayout) view, searchView, recyclerView);
        }
        // getResourceName turns the int id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
