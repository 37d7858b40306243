package com.selravel.widget.lbehaviorlib.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Behavior of a CoordinatorLayout child (set with app:layout_behavior). While scrolling is enabled,
 * a child at the bottom of the parent slides out of sight when the content scrolls up and back in
 * when it scrolls down; with scrolling disabled the child stays where it is.
 */
public class CommonBehavior extends CoordinatorLayout.Behavior<View> {

    private boolean scrollEnabled = true;

    public CommonBehavior() {
    }

    public CommonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The CommonBehavior set on view, a child of a CoordinatorLayout. */
    public static CommonBehavior from(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return (CommonBehavior) ((CoordinatorLayout.LayoutParams) params).getBehavior();
    }

    public CommonBehavior setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
        return this;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        return scrollEnabled && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        int gravity = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).gravity;
        if (!scrollEnabled || (gravity & Gravity.BOTTOM) != Gravity.BOTTOM) return;
        if (dy > 0) {
            child.animate().translationY(child.getHeight()).start();
        } else if (dy < 0) {
            child.animate().translationY(0).start();
        }
    }
}
