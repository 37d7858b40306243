package com.selravel.utils;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewUtils {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(android.app.Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /** VISIBLE when visible, else GONE. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** GONE when gone, else VISIBLE. */
    public static void gone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /**
     * A view that takes part in an animation is shown; one that does not is hidden and any
     * running view animation on it is stopped.
     */
    public static void setAnimating(View view, boolean animating) {
        if (!animating) {
            view.animate().cancel();
            view.clearAnimation();
        }
        view.setVisibility(animating ? View.VISIBLE : View.INVISIBLE);
    }

    /** The centre of the view in its parent's coordinates. */
    public static PointF getCenterPoint(View view) {
        return new PointF(view.getLeft() + view.getWidth() / 2f, view.getTop() + view.getHeight() / 2f);
    }

    /** Puts the view into a new FrameLayout that takes over the view's layout params. */
    public static View wrap(View view) {
        FrameLayout frame = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            frame.setLayoutParams(params);
        }
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }
}
