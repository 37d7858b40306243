/*
 * Binds the fragment_main_daily layout: a FrameLayout root holding a ViewPager and a view kept as
 * moodView. inflate builds the tree and passes it to bind. bind looks up both children by id and
 * throws, naming the first id it could not find.
 */
package ui.layout.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import kjv.bible.tik.en.R;

/**
 * Holds the views of the fragment_main_daily layout by id.
 */
public final class FragmentMainDailyBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ViewPager viewPager;
    /**
     * Kept as plain View. bind does no cast for it, so the layout may use any view class under
     * this id.
     */
    public final View moodView;

    private FragmentMainDailyBinding(FrameLayout rootView, ViewPager viewPager, View moodView) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.moodView = moodView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FragmentMainDailyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is never asked to attach. When attachToParent is true the root is added here
     * with addView, which throws if parent is null.
     */
    public static FragmentMainDailyBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_main_daily, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMainDailyBinding bind(View view) {
        int id;
        // The viewPager lookup runs first. If it fails, moodView is not searched and the exception
        // names viewPager.
        missingId: {
            id = R.id.viewPager;
            ViewPager viewPager = (ViewPager) view.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.moodView;
            View moodView = view.findViewById(id);
            if (moodView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, otherwise this cast throws after both lookups have
            // already succeeded.
            return new FragmentMainDailyBinding((FrameLayout) view, viewPager, moodView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
