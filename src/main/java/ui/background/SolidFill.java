package ui.background;

/**
 * The fill color of a RoundedBackgroundDrawable.
 */
public class SolidFill {

    final int color;

    public SolidFill(int color) {
        this.color = color;
    }
}
