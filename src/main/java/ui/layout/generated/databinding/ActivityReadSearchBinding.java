/*
 * Wraps the activity_read_search layout, keeping its LinearLayout root and six child views in
 * final fields. The inflate overloads build the tree and call bind, which is the only caller of
 * the private constructor. bind looks the views up in declaration order and throws on the first
 * one it cannot find, so a returned binding has no null fields.
 */
package ui.layout.generated.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the activity_read_search layout by id.
 */
public final class ActivityReadSearchBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout, and returned by getRoot.
     */
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final TextView titleText;
    public final ImageView historyButton;
    public final ImageView sortButton;
    public final SlidingTabLayout tabLayout;
    public final ViewPager viewPager;

    private ActivityReadSearchBinding(LinearLayout rootView, ImageView backButton, TextView titleText, ImageView historyButton, ImageView sortButton, SlidingTabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.historyButton = historyButton;
        this.sortButton = sortButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent and no attaching. The caller adds getRoot to a view tree, and until then
     * the root has no container layout params.
     */
    public static ActivityReadSearchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityReadSearchBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching even when a parent is given. The parent only supplies layout
        // params for the root, and attaching happens in the addView below.
        View root = layoutInflater.inflate(R.layout.activity_read_search, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The passed view must be a LinearLayout containing all six ids. A view of the wrong class
     * under any id fails at its cast with ClassCastException.
     */
    public static ActivityReadSearchBinding bind(View view) {
        int id;
        // A break jumps past the return to the throw, and id still names the lookup that found
        // nothing.
        missingId: {
            id = R.id.backButton;
            ImageView backButton = (ImageView) view.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) view.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.historyButton;
            ImageView historyButton = (ImageView) view.findViewById(id);
            if (historyButton == null) {
                break missingId;
            }

            id = R.id.sortButton;
            ImageView sortButton = (ImageView) view.findViewById(id);
            if (sortButton == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            // A view under this id that is not a SlidingTabLayout fails here with
            // ClassCastException, not with the missing-view message.
            SlidingTabLayout tabLayout = (SlidingTabLayout) view.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = (ViewPager) view.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityReadSearchBinding((LinearLayout) view, backButton, titleText, historyButton, sortButton, tabLayout, viewPager);
        }
        // For example, with no sortButton in the tree, the message ends with the full resource
        // name of R.id.sortButton.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
