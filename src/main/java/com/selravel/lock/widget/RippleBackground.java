/*
 * A layout that draws concentric ripples. It reads color, size, timing and count from XML
 * attributes and adds that many circle child views centered in itself. Each circle gets infinite
 * scale and fade animators that are staggered in time. All animators run in one set that starts
 * when the view is attached to a window and is cancelled on detach, with a flag so a running set
 * is not started again. Each circle draws itself with the paint and stroke width held by the outer
 * view.
 */
package com.selravel.lock.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import kjv.bible.tik.en.R;

import app.resource.StyleableIds;

public class RippleBackground extends RelativeLayout {
    private Paint paint;
    private int rippleCount;
    private int duration;
    private int color;
    private float strokeWidth;
    private float radius;
    private float scale;
    private int style;

    private ArrayList<RippleCircleView> ripples = new ArrayList<>();
    private RelativeLayout.LayoutParams layoutParams;
    private AnimatorSet animatorSet;
    private ArrayList<Animator> animators;

    private int delay;
    /**
     * Tracks whether the set is running, so attach and detach start and cancel it once each.
     */
    private boolean animating = false;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // In the layout preview nothing is set up and animatorSet stays null, which the attach and
        // detach hooks check for.
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        // The indexes read below are positions in StyleableIds.rippleBackgroundAttrs: 0 color, 1
        // duration, 2 radius, 3 count, 4 scale, 5 stroke width, 6 style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.rippleBackgroundAttrs);
        color = typedArray.getColor(0, getResources().getColor(R.color.accent));
        strokeWidth = typedArray.getDimension(5, getResources().getDimension(R.dimen.rippleStrokeWidth));
        radius = typedArray.getDimension(2, getResources().getDimension(R.dimen.rippleRadius));
        duration = typedArray.getInt(1, 3000);
        rippleCount = typedArray.getInt(3, 6);
        scale = typedArray.getFloat(4, 6f);
        style = typedArray.getInt(6, 0);
        typedArray.recycle();

        // Spreads the starts evenly over one cycle; with the defaults of 3000 ms and 6 ripples,
        // each circle starts 500 ms after the one before. rippleCount must be nonzero, or this
        // integer division throws ArithmeticException.
        delay = duration / rippleCount;

        paint = new Paint();
        paint.setAntiAlias(true);
        // Style 0 means filled circles; the stroke width is zeroed so it adds nothing to the child
        // size or to the radius inset in onDraw.
        if (style == 0) {
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else
            paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);

        // Each child is a square of side 2 × (radius + stroke width), centered in the layout; for
        // example, radius 64 px and stroke 2 px give 132 px. All children share these params.
        layoutParams = new LayoutParams((int) (2 * (radius + strokeWidth)), (int) (2 * (radius + strokeWidth)));
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);

        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animators = new ArrayList<>();

        for (int i = 0; i < rippleCount; i++) {
            final RippleCircleView rippleView = new RippleCircleView(getContext());
            addView(rippleView, layoutParams);
            ripples.add(rippleView);

            // Scale grows from 1 to the scale attribute over one duration and restarts from 1 each
            // cycle; with the default of 6, the circle ends at six times its size.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, scale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            // The ith ripple waits i × delay before its first cycle, for example 0, 500 and 1000
            // ms with the defaults; the start delay applies only to the first run, so the stagger
            // carries into the repeats.
            scaleXAnimator.setStartDelay(i * delay);
            scaleXAnimator.setDuration(duration);
            animators.add(scaleXAnimator);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, scale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * delay);
            scaleYAnimator.setDuration(duration);
            animators.add(scaleYAnimator);

            // Opacity goes from 0.1 up to 1 by a third of the cycle, then down through 0.4 back to
            // 0.1, so a ripple is faint both when it starts and when it reaches full size.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 0.1f, 1f, 0.4f, 0.1f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * delay);
            alphaAnimator.setDuration(duration);
            animators.add(alphaAnimator);
        }
        // The interpolator set on the AnimatorSet is applied to every child animator when the set
        // starts.
        animatorSet.playTogether(animators);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animatorSet != null && !animating) {
            for (RippleCircleView rippleView : ripples) {
                // Children are created invisible and are shown only when the animation starts.
                rippleView.setVisibility(VISIBLE);
            }
            animatorSet.start();
            animating = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animatorSet != null && animating) {
            // Cancelling ends the infinite repeats once the view leaves the window; resetting the
            // flag lets a later attach start the set again.
            animatorSet.cancel();
            animating = false;
        }
        super.onDetachedFromWindow();
    }

    /**
     * A child circle view that reads the outer paint and stroke width, so every ripple shares one
     * color and style.
     */
    private class RippleCircleView extends View {
        public RippleCircleView(Context context) {
            super(context);
            this.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws the largest circle that fits the view, inset by the stroke width; for example,
            // a 132 px view with a 2 px stroke gives radius 66 − 2 = 64.
            int radius = Math.min(getWidth(), getHeight());
            radius /= 2;
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - strokeWidth, paint);
        }
    }
}
