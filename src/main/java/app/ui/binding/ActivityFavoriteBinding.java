/*
 * Looks up the back button, tab strip and pager of activity_favorite and keeps them with the
 * LinearLayout root. A missing view makes bind throw, and a root of another type makes its cast
 * fail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the activity_favorite layout by id.
 */
public final class ActivityFavoriteBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backView;
    public final SlidingTabLayout tabLayout;
    public final ViewPager viewPager;

    private ActivityFavoriteBinding(LinearLayout rootView, ImageView backView, SlidingTabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.backView = backView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityFavoriteBinding inflate(LayoutInflater layoutInflater) {
        // The one-argument form passes no parent and no attach, so the root gets no layout params
        // from a parent.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityFavoriteBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_favorite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFavoriteBinding bind(View view) {
        int id;
        // Views are checked in the order back button, tab layout, pager. The first one not found
        // ends the block and its id names the error: a layout lacking only the pager fails with
        // the viewPager id.
        missingId: {
            id = R.id.backView;
            ImageView backView = (ImageView) view.findViewById(id);
            if (backView == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            SlidingTabLayout tabLayout = (SlidingTabLayout) view.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = (ViewPager) view.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Reaching here means all three were found; the root cast is the last check.
            return new ActivityFavoriteBinding((LinearLayout) view, backView, tabLayout, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
