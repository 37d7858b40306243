/*
 * Binds the bible_download layout, a LinearLayout root containing a navigation bar with three text
 * views, a divider, a RecyclerView and an empty-state text. inflate builds the tree from the
 * layout resource and passes the root to bind. bind looks up each of the seven children by id in
 * declaration order and throws a NullPointerException naming the first id it cannot find. Callers
 * can therefore read every public field without null checks once a binding exists.
 */
package ui.view.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the bible_download layout by id.
 */
public final class BibleDownloadBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * navBar and the three text views after it are found separately by id. bind finds them
     * anywhere under the root, so they need not be direct children of it.
     */
    public final LinearLayout navBar;
    public final TextView cancelButton;
    public final TextView titleText;
    public final TextView deleteButton;
    /**
     * Held as a plain View with no cast, so the layout may use any widget under this id.
     */
    public final View divider;
    public final RecyclerView recyclerView;
    public final TextView emptyView;

    /**
     * Private; reached only from bind once all seven lookups have succeeded.
     */
    private BibleDownloadBinding(LinearLayout rootView, LinearLayout navBar, TextView cancelButton, TextView titleText, TextView deleteButton, View divider, RecyclerView recyclerView, TextView emptyView) {
        this.rootView = rootView;
        this.navBar = navBar;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.deleteButton = deleteButton;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates detached and with no parent layout params.
     */
    public static BibleDownloadBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BibleDownloadBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. With attachToParent true the root is added by addView,
        // which throws for a null parent.
        View root = layoutInflater.inflate(R.layout.bible_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BibleDownloadBinding bind(View view) {
        int id;
        // For example, if the layout lacked emptyView, the six lookups before it would succeed, id
        // would still hold R.id.emptyView at the break, and the message would name that id.
        missingId: {
            id = R.id.navBar;
            LinearLayout navBar = (LinearLayout) view.findViewById(id);
            if (navBar == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            TextView cancelButton = (TextView) view.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.deleteButton;
            TextView deleteButton = (TextView) view.findViewById(id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = view.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.emptyView;
            TextView emptyView = (TextView) view.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            return new BibleDownloadBinding((LinearLayout) view, navBar, cancelButton, titleText, deleteButton, divider, recyclerView, emptyView);
        }
        // Reached only through a break; the id left by the last lookup gives the resource name in
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
