/*
 * Finds and keeps typed references to the views of the bible_read layout, so callers read fields
 * instead of calling findViewById. inflate builds the layout and hands its root to bind; bind
 * looks up each required id in turn and either builds the binding or throws, naming the first id
 * not found. The root must be a CoordinatorLayout, since bind casts the given view to it.
 */
package ui.app.layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the bible_read layout by id.
 */
public final class BibleReadBinding implements ViewBinding {
    /**
     * The same object as coordinatorLayout; this one backs getRoot.
     */
    private final CoordinatorLayout rootView;
    /**
     * Public handle on the root; bind fills it with the same view as rootView.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final AppBarLayout appBarLayout;
    public final LinearLayout topBar;
    public final TextView titleView;
    public final ImageView infoIcon;
    public final ImageView locateButton;
    public final ImageView searchButton;
    public final ImageView audioButton;
    public final ImageView moreButton;
    public final View divider;
    public final TextView tipView;
    public final ViewPager viewPager;
    public final LinearLayout bottomBarContainer;
    public final ImageView preButton;
    public final ImageView nextButton;
    public final FrameLayout audioBar;

    private BibleReadBinding(CoordinatorLayout rootView, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, LinearLayout topBar, TextView titleView, ImageView infoIcon, ImageView locateButton, ImageView searchButton, ImageView audioButton, ImageView moreButton, View divider, TextView tipView, ViewPager viewPager, LinearLayout bottomBarContainer, ImageView preButton, ImageView nextButton, FrameLayout audioBar) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.topBar = topBar;
        this.titleView = titleView;
        this.infoIcon = infoIcon;
        this.locateButton = locateButton;
        this.searchButton = searchButton;
        this.audioButton = audioButton;
        this.moreButton = moreButton;
        this.divider = divider;
        this.tipView = tipView;
        this.viewPager = viewPager;
        this.bottomBarContainer = bottomBarContainer;
        this.preButton = preButton;
        this.nextButton = nextButton;
        this.audioBar = audioBar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached.
     */
    public static BibleReadBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static BibleReadBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than parent, which is
        // what bind needs; a non-null parent still supplies the layout params for that root.
        View root = layoutInflater.inflate(R.layout.bible_read, parent, false);
        // Attached by hand after inflating; with attachToParent true, a null parent fails here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all fifteen ids; findViewById searches the view and its
     * descendants, and a found view of the wrong class throws ClassCastException at its cast.
     */
    public static BibleReadBinding bind(View view) {
        // Holds the id being looked up, so after a break it names the view that was not found.
        int id;
        // Leaving this block by break skips the return and reaches the throw; the block cannot
        // finish without returning.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.topBar;
            LinearLayout topBar = (LinearLayout) view.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = (TextView) view.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.infoIcon;
            ImageView infoIcon = (ImageView) view.findViewById(id);
            if (infoIcon == null) {
                break missingId;
            }

            id = R.id.locateButton;
            ImageView locateButton = (ImageView) view.findViewById(id);
            if (locateButton == null) {
                break missingId;
            }

            id = R.id.searchButton;
            ImageView searchButton = (ImageView) view.findViewById(id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.audioButton;
            ImageView audioButton = (ImageView) view.findViewById(id);
            if (audioButton == null) {
                break missingId;
            }

            id = R.id.moreButton;
            ImageView moreButton = (ImageView) view.findViewById(id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.divider;
            // Looked up as a plain View, so any view class with this id is accepted.
            View divider = view.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tipView;
            TextView tipView = (TextView) view.findViewById(id);
            if (tipView == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = (ViewPager) view.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.bottomBarContainer;
            LinearLayout bottomBarContainer = (LinearLayout) view.findViewById(id);
            if (bottomBarContainer == null) {
                break missingId;
            }

            id = R.id.preButton;
            ImageView preButton = (ImageView) view.findViewById(id);
            if (preButton == null) {
                break missingId;
            }

            id = R.id.nextButton;
            ImageView nextButton = (ImageView) view.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.audioBar;
            FrameLayout audioBar = (FrameLayout) view.findViewById(id);
            if (audioBar == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups found a view; the cast fails if view is not a
            // CoordinatorLayout.
            return new BibleReadBinding((CoordinatorLayout) view, (CoordinatorLayout) view, appBarLayout, topBar, titleView, infoIcon, locateButton, searchButton, audioButton, moreButton, divider, tipView, viewPager, bottomBarContainer, preButton, nextButton, audioBar);
        }
        // Example: if tipView is absent, id still holds R.id.tipView and the message ends with
        // that id's full resource name; the views already found are discarded.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
