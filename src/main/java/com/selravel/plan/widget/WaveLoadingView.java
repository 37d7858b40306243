/*
 * Draws a circle filled with water up to a 0 to 100 progress, with a sine-wave surface. While the
 * view is attached, an endless linear ValueAnimator moves waveShift from 0 to 1 and redraws on
 * each frame. onDraw clips to the largest circle that fits, then fills the area below the wave.
 */
package com.selravel.plan.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A circle filled with water up to the plan's progress, its surface a moving wave.
 */
public class WaveLoadingView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private ValueAnimator animator;
    /**
     * Length in milliseconds of one full pass of the wave. The default gives one wave length every
     * 2 seconds.
     */
    private long animDuration = 2000;
    private int progressValue;
    /**
     * The wave's phase as a fraction of one period, from 0 to 1. Only the animator sets it.
     */
    private float waveShift;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.parseColor("#8054C18E"));
        wavePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * If called before attach, the value is kept for the animator that onAttachedToWindow creates.
     */
    public void setAnimDuration(long duration) {
        animDuration = duration;
        if (animator != null) {
            animator.setDuration(duration);
        }
    }

    /**
     * 0 to 100; the water level follows it.
     */
    public void setProgressValue(int progress) {
        // Clamps out-of-range values. For example, 150 becomes 100 and -5 becomes 0.
        progressValue = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is built on each attach, and onDetachedFromWindow cancels and drops it,
        // so a detached view does not keep redrawing.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            waveShift = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // At 0 progress nothing is drawn, not even an empty circle.
        if (width == 0 || height == 0 || progressValue == 0) {
            return;
        }
        clipPath.reset();
        clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);

        // The surface height measured from the top. For example, with a height of 200 and 30
        // progress, the level is 200 × 0.7 = 140.
        float level = height * (1f - progressValue / 100f);
        // At 100 the surface is flat, so the circle is filled completely. Otherwise the wave
        // swings 5% of the height, which is 10 px when the height is 200.
        float amplitude = progressValue == 100 ? 0 : height * 0.05f;
        wavePath.reset();
        wavePath.moveTo(0, height);
        // The surface is sampled every 4 px. When the width is not a multiple of 4, the last
        // sample falls short of the right edge, and the lineTo to (width, height) closes that gap.
        for (int x = 0; x <= width; x += 4) {
            // x / width spans exactly one sine period across the view. Adding waveShift slides
            // that period by one full width per animation cycle.
            double angle = 2 * Math.PI * ((float) x / width + waveShift);
            wavePath.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
    }
}
