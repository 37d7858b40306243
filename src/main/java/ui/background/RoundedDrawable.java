package ui.background;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded rectangle over the whole bounds, filled and/or bordered. Either part may be null. The
 * border is drawn inside the bounds, so a wide border is not clipped at the edges.
 */
public class RoundedDrawable extends Drawable {
    private final float radius;
    private final SolidFill fill;
    private final BorderStroke stroke;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int alpha = 255;

    public RoundedDrawable(float radius, SolidFill fill, BorderStroke stroke) {
        this.radius = radius;
        this.fill = fill;
        this.stroke = stroke;
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        if (fill != null) {
            paint.setStyle(Paint.Style.FILL);
            setPaintColor(fill.color);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (stroke != null) {
            float half = stroke.width / 2;
            rect.inset(half, half);
            float strokeRadius = Math.max(0f, radius - half);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke.width);
            setPaintColor(stroke.color);
            canvas.drawRoundRect(rect, strokeRadius, strokeRadius, paint);
        }
    }

    /**
     * The drawable's alpha scales the alpha of each color.
     */
    private void setPaintColor(int color) {
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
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
