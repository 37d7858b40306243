/*
 * Wraps an inflated book_progress view tree so code can reach its title bar, sign-in prompt,
 * in-progress list, finished list and empty-state text as typed fields instead of repeated id
 * lookups. Callers either inflate the layout through one of the inflate methods, which both end in
 * bind, or pass an already inflated root to bind directly. bind looks up each required id in turn
 * and either returns a binding holding all of them or throws. A returned binding therefore never
 * has a null field.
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

import com.selravel.widget.TopBarView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the book_progress layout by id.
 */
public final class BookProgressBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot. It is the very view passed to bind, cast to
     * LinearLayout, so a layout whose top element is another type fails in bind with
     * ClassCastException.
     */
    private final LinearLayout rootView;
    public final TopBarView titleBar;
    public final LinearLayout loginGuideLayout;
    public final TextView loginGuideButton;
    public final ImageView loginGuideClose;
    public final LinearLayout bookListLayout;
    public final LinearLayout progressLayout;
    public final TextView progressTitleTv;
    public final RecyclerView progressRecyclerView;
    public final View sectionDivider;
    public final LinearLayout finishedLayout;
    public final TextView finishedTitleTv;
    public final RecyclerView finishedRecyclerView;
    public final TextView noProgressView;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private BookProgressBinding(LinearLayout rootView, TopBarView titleBar, LinearLayout loginGuideLayout, TextView loginGuideButton, ImageView loginGuideClose, LinearLayout bookListLayout, LinearLayout progressLayout, TextView progressTitleTv, RecyclerView progressRecyclerView, View sectionDivider, LinearLayout finishedLayout, TextView finishedTitleTv, RecyclerView finishedRecyclerView, TextView noProgressView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.loginGuideLayout = loginGuideLayout;
        this.loginGuideButton = loginGuideButton;
        this.loginGuideClose = loginGuideClose;
        this.bookListLayout = bookListLayout;
        this.progressLayout = progressLayout;
        this.progressTitleTv = progressTitleTv;
        this.progressRecyclerView = progressRecyclerView;
        this.sectionDivider = sectionDivider;
        this.finishedLayout = finishedLayout;
        this.finishedTitleTv = finishedTitleTv;
        this.finishedRecyclerView = finishedRecyclerView;
        this.noProgressView = noProgressView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and must be
     * added to one by the caller.
     */
    public static BookProgressBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so that layout params for it are generated on the
     * root; attaching is done separately. When attachToParent is true the parent must be non-null,
     * since addView is then called on it.
     */
    public static BookProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.book_progress, parent, false);
        // Adding the root by hand keeps the inflated root as the value handed to bind. Letting the
        // inflater attach would return the parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches the given view and its descendants for each required id in field order. The first
     * id not found ends the search and is the one reported, so with both loginGuideButton and
     * noProgressView absent the error names loginGuideButton.
     */
    public static BookProgressBinding bind(View view) {
        int id;
        // The labeled block lets any failed lookup jump straight to the throw below, with id still
        // holding the id that was being searched for.
        missingId: {
            id = R.id.titleBar;
            TopBarView titleBar = (TopBarView) view.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.loginGuideLayout;
            LinearLayout loginGuideLayout = (LinearLayout) view.findViewById(id);
            if (loginGuideLayout == null) {
                break missingId;
            }

            id = R.id.loginGuideButton;
            TextView loginGuideButton = (TextView) view.findViewById(id);
            if (loginGuideButton == null) {
                break missingId;
            }

            id = R.id.loginGuideClose;
            ImageView loginGuideClose = (ImageView) view.findViewById(id);
            if (loginGuideClose == null) {
                break missingId;
            }

            id = R.id.bookListLayout;
            LinearLayout bookListLayout = (LinearLayout) view.findViewById(id);
            if (bookListLayout == null) {
                break missingId;
            }

            id = R.id.progressLayout;
            LinearLayout progressLayout = (LinearLayout) view.findViewById(id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.progressTitleTv;
            TextView progressTitleTv = (TextView) view.findViewById(id);
            if (progressTitleTv == null) {
                break missingId;
            }

            id = R.id.progressRecyclerView;
            RecyclerView progressRecyclerView = (RecyclerView) view.findViewById(id);
            if (progressRecyclerView == null) {
                break missingId;
            }

            id = R.id.sectionDivider;
            // Looked up as a plain View, so any view type carrying this id is accepted without a
            // cast.
            View sectionDivider = view.findViewById(id);
            if (sectionDivider == null) {
                break missingId;
            }

            id = R.id.finishedLayout;
            LinearLayout finishedLayout = (LinearLayout) view.findViewById(id);
            if (finishedLayout == null) {
                break missingId;
            }

            id = R.id.finishedTitleTv;
            TextView finishedTitleTv = (TextView) view.findViewById(id);
            if (finishedTitleTv == null) {
                break missingId;
            }

            id = R.id.finishedRecyclerView;
            RecyclerView finishedRecyclerView = (RecyclerView) view.findViewById(id);
            if (finishedRecyclerView == null) {
                break missingId;
            }

            id = R.id.noProgressView;
            TextView noProgressView = (TextView) view.findViewById(id);
            if (noProgressView == null) {
                break missingId;
            }

            return new BookProgressBinding((LinearLayout) view, titleBar, loginGuideLayout, loginGuideButton, loginGuideClose, bookListLayout, progressLayout, progressTitleTv, progressRecyclerView, sectionDivider, finishedLayout, finishedTitleTv, finishedRecyclerView, noProgressView);
        }
        // Reached only by a break. getResourceName turns the failing numeric id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
