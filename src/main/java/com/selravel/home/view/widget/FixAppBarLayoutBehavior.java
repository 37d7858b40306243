/*
 * An app bar behavior that, after the default handling of each nested pre-scroll and scroll, ends
 * a non-touch nested scroll such as a fling once the bar can move no further in that direction.
 * Both overrides pass a vertical delta to one helper: the raw dy before the child scrolls, and the
 * part the child left unconsumed after it.
 */
package com.selravel.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public FixAppBarLayoutBehavior() {
        super();
    }

    /**
     * The attribute constructor lets the behavior be named in an XML layout.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Stops a fling once the app bar has reached its top or bottom edge
    private void stopScrollAtEdge(int dy, AppBarLayout appBarLayout, View target, int type) {
        // Touch drags are never stopped here.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int currentOffset = getTopAndBottomOffset();
            // Offset 0 means fully expanded and minus the total scroll range fully collapsed; e.g.
            // with a range of 200, dy 15 at offset -200 stops the scroll, while at -150 it does
            // not.
            if ((dy < 0 && currentOffset == 0) || (dy > 0 && currentOffset == -appBarLayout.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
        stopScrollAtEdge(dy, appBarLayout, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, appBarLayout, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        stopScrollAtEdge(dyUnconsumed, appBarLayout, target, type);
    }
}
