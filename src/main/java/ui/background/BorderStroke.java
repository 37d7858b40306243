package ui.background;

/**
 * The border of a RoundedBackgroundDrawable: its color and its width in pixels.
 */
public class BorderStroke {

    final int color;
    final float width;

    public BorderStroke(int color, float width) {
        this.color = color;
        this.width = width;
    }
}
