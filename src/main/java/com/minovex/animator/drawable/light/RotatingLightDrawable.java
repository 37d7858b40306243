package com.minovex.animator.drawable.light;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Light rays around a centre that turn slowly. rayCount rays, each rayAngle degrees wide, are
 * spaced evenly around the circle and shaded by a radial gradient of the colors, from the first
 * at the centre to the last at the radius. One full turn takes durationMs, repeated until stop.
 * Coordinates are in the bounds of the drawable (the view's own pixels).
 */
public class RotatingLightDrawable extends Drawable implements Animatable {
    private final float centerX;
    private final float centerY;
    private final RectF oval;
    private final int rayCount;
    private final float rayAngle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator;
    private float rotation;

    public RotatingLightDrawable(int centerX, int centerY, int radius, int[] colors, int rayCount, int durationMs, float rayAngle) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        this.rayCount = rayCount;
        this.rayAngle = rayAngle;
        // A radial gradient needs two colors at least, so a single color is used at both ends.
        int[] gradientColors = colors.length > 1 ? colors : new int[]{colors[0], colors[0]};
        paint.setShader(new RadialGradient(centerX, centerY, radius, gradientColors, null, Shader.TileMode.CLAMP));
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(durationMs);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate(rotation, centerX, centerY);
        float step = 360f / rayCount;
        // Each ray is centred on its slot, so ray 0 points straight up before rotating.
        for (int i = 0; i < rayCount; i++) {
            canvas.drawArc(oval, -90f + i * step - rayAngle / 2, rayAngle, true, paint);
        }
        canvas.restore();
    }

    @Override
    public void start() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
