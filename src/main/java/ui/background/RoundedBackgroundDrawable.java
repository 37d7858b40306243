package ui.background;

import android.graphics.drawable.GradientDrawable;

/**
 * A rectangle with rounded corners (radius in pixels), filled and bordered as given. A null fill
 * leaves the inside transparent; a null stroke draws no border.
 */
public class RoundedBackgroundDrawable extends GradientDrawable {

    public RoundedBackgroundDrawable(float radius, SolidFill fill, BorderStroke stroke) {
        setShape(RECTANGLE);
        setCornerRadius(radius);
        if (fill != null) {
            setColor(fill.color);
        }
        if (stroke != null) {
            setStroke(Math.round(stroke.width), stroke.color);
        }
    }
}
