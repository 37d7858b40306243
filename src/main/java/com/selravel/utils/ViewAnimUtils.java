package com.selravel.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations. The bars slide in and out at the bottom; the rest start at once with
 * the given duration and start delay (milliseconds).
 */
public class ViewAnimUtils {
    private static final long BAR_DURATION = 200;

    /** Slides the view up from below its own height into place. */
    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0).setDuration(BAR_DURATION).setListener(null).start();
    }

    /** Slides the view down by its height, then sets it GONE. */
    public static void hideView(final View view) {
        view.animate().translationY(view.getHeight()).setDuration(BAR_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        view.setVisibility(View.GONE);
                        view.setTranslationY(0);
                    }
                }).start();
    }

    /** Fades the view out, then sets it GONE with its alpha back at 1. */
    public static void fadeOutView(final View view) {
        view.animate().alpha(0f).setDuration(BAR_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        view.setVisibility(View.GONE);
                        view.setAlpha(1f);
                    }
                }).start();
    }

    public static Animator fadeIn(View view, long duration, long delay) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.start();
        return animator;
    }

    /** Scales the view on both axes from one factor to the other. */
    public static Animator scaleAnimator(View view, float from, float to, long duration, long delay) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
        set.setDuration(duration);
        set.setStartDelay(delay);
        set.start();
        return set;
    }

    /** Moves the view vertically from one offset to the other, given in dp. */
    public static Animator animateValue(View view, float from, float to, long duration, long delay) {
        float density = view.getResources().getDisplayMetrics().density;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from * density, to * density);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.start();
        return animator;
    }
}
