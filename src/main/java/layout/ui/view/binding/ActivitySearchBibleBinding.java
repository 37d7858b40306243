/*
 * Inflates or wraps the activity_search_bible layout and looks up its named views once, exposing
 * them as final fields. These are the search bar, the book and sort filters, the history and
 * suggestion areas, the result list, an included empty-state layout and a popup container. Both
 * inflate overloads lead to bind. bind checks the ids in field order and throws
 * NullPointerException naming the first missing one. The empty-state part is wrapped in its own
 * CommonEmptyBinding rather than exposed as a raw view.
 */
package layout.ui.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.CommonEmptyBinding;
import com.selravel.widget.CommonSearchView;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the activity_search_bible layout by id.
 */
public final class ActivitySearchBibleBinding implements ViewBinding {
    /**
     * The layout's root, cast in bind and returned by getRoot.
     */
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final CommonSearchView searchEdit;
    public final TextView searchButton;
    public final LinearLayout filterBar;
    public final LinearLayout bookFilterLayout;
    public final TextView bookFilterText;
    public final ImageView bookFilterIcon;
    public final LinearLayout sortFilterLayout;
    public final TextView sortFilterText;
    public final ImageView sortFilterIcon;
    /**
     * Typed as plain View, so any view class in the layout satisfies it.
     */
    public final View resultDivider;
    public final LinearLayout historyLayout;
    public final TextView clearHistoryButton;
    public final LinearLayout suggestionContainer;
    public final RecyclerView suggestionList;
    public final LinearLayout resultLayout;
    public final RecyclerView resultList;
    /**
     * A nested binding over an included layout; its own views are reached through it, not through
     * fields here.
     */
    public final CommonEmptyBinding emptyLayout;
    public final FrameLayout popupContainer;

    /**
     * Private, so instances come only from bind, which guarantees every argument is non-null.
     */
    private ActivitySearchBibleBinding(LinearLayout rootView, ImageView backButton, CommonSearchView searchEdit, TextView searchButton, LinearLayout filterBar, LinearLayout bookFilterLayout, TextView bookFilterText, ImageView bookFilterIcon, LinearLayout sortFilterLayout, TextView sortFilterText, ImageView sortFilterIcon, View resultDivider, LinearLayout historyLayout, TextView clearHistoryButton, LinearLayout suggestionContainer, RecyclerView suggestionList, LinearLayout resultLayout, RecyclerView resultList, CommonEmptyBinding emptyLayout, FrameLayout popupContainer) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.searchEdit = searchEdit;
        this.searchButton = searchButton;
        this.filterBar = filterBar;
        this.bookFilterLayout = bookFilterLayout;
        this.bookFilterText = bookFilterText;
        this.bookFilterIcon = bookFilterIcon;
        this.sortFilterLayout = sortFilterLayout;
        this.sortFilterText = sortFilterText;
        this.sortFilterIcon = sortFilterIcon;
        this.resultDivider = resultDivider;
        this.historyLayout = historyLayout;
        this.clearHistoryButton = clearHistoryButton;
        this.suggestionContainer = suggestionContainer;
        this.suggestionList = suggestionList;
        this.resultLayout = resultLayout;
        this.resultList = resultList;
        this.emptyLayout = emptyLayout;
        this.popupContainer = popupContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySearchBibleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySearchBibleBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, shapes the root's layout params. The root is added to it only
        // when attachToParent is true, and bind always wraps the inflated root.
        View root = layoutInflater.inflate(R.layout.activity_search_bible, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySearchBibleBinding bind(View view) {
        // Set before each lookup so the exception after a break names the view that was missing.
        int id;
        // Labeled block: each null lookup breaks out to the throw. The constructor is reached only
        // when all nineteen lookups succeed.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = (ImageView) view.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.searchEdit;
            CommonSearchView searchEdit = (CommonSearchView) view.findViewById(id);
            if (searchEdit == null) {
                break missingId;
            }

            id = R.id.searchButton;
            TextView searchButton = (TextView) view.findViewById(id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.filterBar;
            LinearLayout filterBar = (LinearLayout) view.findViewById(id);
            if (filterBar == null) {
                break missingId;
            }

            id = R.id.bookFilterLayout;
            LinearLayout bookFilterLayout = (LinearLayout) view.findViewById(id);
            if (bookFilterLayout == null) {
                break missingId;
            }

            id = R.id.bookFilterText;
            TextView bookFilterText = (TextView) view.findViewById(id);
            if (bookFilterText == null) {
                break missingId;
            }

            id = R.id.bookFilterIcon;
            ImageView bookFilterIcon = (ImageView) view.findViewById(id);
            if (bookFilterIcon == null) {
                break missingId;
            }

            id = R.id.sortFilterLayout;
            LinearLayout sortFilterLayout = (LinearLayout) view.findViewById(id);
            if (sortFilterLayout == null) {
                break missingId;
            }

            id = R.id.sortFilterText;
            TextView sortFilterText = (TextView) view.findViewById(id);
            if (sortFilterText == null) {
                break missingId;
            }

            id = R.id.sortFilterIcon;
            ImageView sortFilterIcon = (ImageView) view.findViewById(id);
            if (sortFilterIcon == null) {
                break missingId;
            }

            id = R.id.resultDivider;
            // Not cast, because the field is a plain View.
            View resultDivider = view.findViewById(id);
            if (resultDivider == null) {
                break missingId;
            }

            id = R.id.historyLayout;
            LinearLayout historyLayout = (LinearLayout) view.findViewById(id);
            if (historyLayout == null) {
                break missingId;
            }

            id = R.id.clearHistoryButton;
            TextView clearHistoryButton = (TextView) view.findViewById(id);
            if (clearHistoryButton == null) {
                break missingId;
            }

            id = R.id.suggestionContainer;
            LinearLayout suggestionContainer = (LinearLayout) view.findViewById(id);
            if (suggestionContainer == null) {
                break missingId;
            }

            id = R.id.suggestionList;
            RecyclerView suggestionList = (RecyclerView) view.findViewById(id);
            if (suggestionList == null) {
                break missingId;
            }

            id = R.id.resultLayout;
            LinearLayout resultLayout = (LinearLayout) view.findViewById(id);
            if (resultLayout == null) {
                break missingId;
            }

            id = R.id.resultList;
            RecyclerView resultList = (RecyclerView) view.findViewById(id);
            if (resultList == null) {
                break missingId;
            }

            id = R.id.emptyLayout;
            // The included layout's root is found by the include's id; its presence is checked
            // here before it is handed on.
            View emptyLayoutView = view.findViewById(id);
            if (emptyLayoutView == null) {
                break missingId;
            }
            // CommonEmptyBinding.bind runs its own checks on the included layout's children. A
            // view missing there surfaces from that call, not from the throw below.
            CommonEmptyBinding emptyLayout = CommonEmptyBinding.bind(emptyLayoutView);

            // The last lookup. Any missing view before it has already left the block, so this one
            // runs only when all earlier views exist.
            id = R.id.popupContainer;
            FrameLayout popupContainer = (FrameLayout) view.findViewById(id);
            if (popupContainer == null) {
                break missingId;
            }

            // The view passed in is taken as the root and cast to LinearLayout; bind must be given
            // the layout's root.
            return new ActivitySearchBibleBinding((LinearLayout) view, backButton, searchEdit, searchButton, filterBar, bookFilterLayout, bookFilterText, bookFilterIcon, sortFilterLayout, sortFilterText, sortFilterIcon, resultDivider, historyLayout, clearHistoryButton, suggestionContainer, suggestionList, resultLayout, resultList, emptyLayout, popupContainer);
        }
        // getResourceName turns the int id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
