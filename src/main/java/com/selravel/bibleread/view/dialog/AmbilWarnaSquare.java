/*
 * Paints the square by multiplying two gradients: one runs left to right from white to the pure
 * hue colour, the other top to bottom from white to black. setHue changes only the hue and
 * requests a redraw.
 */
package com.selravel.bibleread.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the saturation/value square for the current hue.
 */
public class AmbilWarnaSquare extends View {
    Paint paint;
    Shader shader;
    /**
     * Saturation and value stay at 1, so HSVToColor gives the fully saturated hue for the right
     * edge.
     */
    final float[] hsv = new float[]{1f, 1f, 1f};

    public AmbilWarnaSquare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The vertical gradient is built once, from the height at the first draw; later size
        // changes keep that gradient.
        if (paint == null) {
            paint = new Paint();
            shader = new LinearGradient(0, 0, 0, getMeasuredHeight(), 0xffffffff, 0xff000000, Shader.TileMode.CLAMP);
        }

        final int rgb = Color.HSVToColor(hsv);
        final Shader rgbShader = new LinearGradient(0, 0, getMeasuredWidth(), 0, 0xffffffff, rgb, Shader.TileMode.CLAMP);
        // Multiplying gives white at the top-left, the hue at the top-right, and black along the
        // bottom, because black multiplies any colour to zero.
        final ComposeShader composeShader = new ComposeShader(shader, rgbShader, PorterDuff.Mode.MULTIPLY);
        paint.setShader(composeShader);
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
    }

    /**
     * The hue is in degrees, as Color.HSVToColor expects (0 to 360).
     */
    void setHue(float hue) {
        hsv[0] = hue;
        invalidate();
    }
}
