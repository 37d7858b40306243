/*
 * Binds the activity_quiz_puzzle_record layout, whose root is a LinearLayout, to five child views:
 * the titleBar LinearLayout, the backIv ImageView, a SlidingTabLayout, dividerLineView and a
 * ViewPager. The inflate overloads create the root detached, add it to the parent only on request
 * and pass it to bind, which looks up each id and casts the root.
 */
package app.ui.view.binding;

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
 * Holds the views of the activity_quiz_puzzle_record layout by id.
 */
public final class ActivityQuizPuzzleRecordBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout titleBar;
    public final ImageView backIv;
    public final SlidingTabLayout tabLayout;
    public final View dividerLineView;
    public final ViewPager viewPager;

    private ActivityQuizPuzzleRecordBinding(LinearLayout rootView, LinearLayout titleBar, ImageView backIv, SlidingTabLayout tabLayout, View dividerLineView, ViewPager viewPager) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.backIv = backIv;
        this.tabLayout = tabLayout;
        this.dividerLineView = dividerLineView;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shortcut for inflating with no parent; the caller must add getRoot to a container itself.
     */
    public static ActivityQuizPuzzleRecordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityQuizPuzzleRecordBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // false is passed to the inflater regardless of attachToParent, so that it returns the
        // layout's root rather than the parent. When a parent is given, it still supplies layout
        // params.
        View root = layoutInflater.inflate(R.layout.activity_quiz_puzzle_record, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityQuizPuzzleRecordBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.titleBar;
            LinearLayout titleBar = (LinearLayout) view.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.backIv;
            ImageView backIv = (ImageView) view.findViewById(id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            SlidingTabLayout tabLayout = (SlidingTabLayout) view.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.dividerLineView;
            // Found as a plain View, so any view class is accepted for this id.
            View dividerLineView = view.findViewById(id);
            if (dividerLineView == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = (ViewPager) view.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. If view itself is not a LinearLayout,
            // the cast throws ClassCastException.
            return new ActivityQuizPuzzleRecordBinding((LinearLayout) view, titleBar, backIv, tabLayout, dividerLineView, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
