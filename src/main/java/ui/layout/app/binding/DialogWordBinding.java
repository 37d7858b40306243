/*
 * Wraps the dialog_word layout, keeping its FrameLayout root and ten child views in final fields.
 * The inflate methods create the tree and delegate to bind, which looks each id up in a fixed
 * order and is the only path to the private constructor. A missing view aborts binding with an
 * exception naming that view, so callers of a returned binding can use every field without null
 * checks.
 */
package ui.layout.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the dialog_word layout by id.
 */
public final class DialogWordBinding implements ViewBinding {
    /**
     * Holds the view passed to bind. getRoot returns it typed as FrameLayout.
     */
    private final FrameLayout rootView;
    public final LinearLayout containerView;
    public final TextView keywordText;
    public final TextView phoneticTitle;
    public final TextView phoneticText;
    public final TextView apiPhoneticText;
    public final ImageView searchButton;
    public final ImageView saveButton;
    public final ImageView dismissButton;
    public final ProgressBar loadingView;
    public final RecyclerView explanationList;

    /**
     * Private, so bind, which has already ensured that no argument is null, is the only way to get
     * an instance.
     */
    private DialogWordBinding(FrameLayout rootView, LinearLayout containerView, TextView keywordText, TextView phoneticTitle, TextView phoneticText, TextView apiPhoneticText, ImageView searchButton, ImageView saveButton, ImageView dismissButton, ProgressBar loadingView, RecyclerView explanationList) {
        this.rootView = rootView;
        this.containerView = containerView;
        this.keywordText = keywordText;
        this.phoneticTitle = phoneticTitle;
        this.phoneticText = phoneticText;
        this.apiPhoneticText = apiPhoneticText;
        this.searchButton = searchButton;
        this.saveButton = saveButton;
        this.dismissButton = dismissButton;
        this.loadingView = loadingView;
        this.explanationList = explanationList;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching. The root keeps no container
     * layout params until the caller adds it somewhere.
     */
    public static DialogWordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogWordBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when a parent is given. The parent is only used
        // to build the root's layout params, and attaching happens in the explicit addView below.
        View root = layoutInflater.inflate(R.layout.dialog_word, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this line throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogWordBinding bind(View view) {
        int id;
        // A break from any check below jumps past the return straight to the throw, with id still
        // holding the id that failed.
        missingId: {
            id = R.id.containerView;
            LinearLayout containerView = (LinearLayout) view.findViewById(id);
            if (containerView == null) {
                break missingId;
            }

            // Lookups run in declaration order. If several views are missing, only the first one
            // in this order is reported.
            id = R.id.keywordText;
            TextView keywordText = (TextView) view.findViewById(id);
            if (keywordText == null) {
                break missingId;
            }

            id = R.id.phoneticTitle;
            TextView phoneticTitle = (TextView) view.findViewById(id);
            if (phoneticTitle == null) {
                break missingId;
            }

            id = R.id.phoneticText;
            TextView phoneticText = (TextView) view.findViewById(id);
            if (phoneticText == null) {
                break missingId;
            }

            id = R.id.apiPhoneticText;
            TextView apiPhoneticText = (TextView) view.findViewById(id);
            if (apiPhoneticText == null) {
                break missingId;
            }

            id = R.id.searchButton;
            ImageView searchButton = (ImageView) view.findViewById(id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.saveButton;
            ImageView saveButton = (ImageView) view.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.dismissButton;
            ImageView dismissButton = (ImageView) view.findViewById(id);
            if (dismissButton == null) {
                break missingId;
            }

            id = R.id.loadingView;
            ProgressBar loadingView = (ProgressBar) view.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.explanationList;
            RecyclerView explanationList = (RecyclerView) view.findViewById(id);
            if (explanationList == null) {
                break missingId;
            }

            // All ten views were found. The root cast means a view that is not a FrameLayout fails
            // with ClassCastException even if every child is present.
            return new DialogWordBinding((FrameLayout) view, containerView, keywordText, phoneticTitle, phoneticText, apiPhoneticText, searchButton, saveButton, dismissButton, loadingView, explanationList);
        }
        // For example, if both saveButton and loadingView are absent, the break happens at
        // saveButton, so the message ends with the resource name of R.id.saveButton.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
