package app.event;

/**
 * Event carrying the highlight color just applied.
 */
public class HighlightChangedEvent {
    public int color;

    public HighlightChangedEvent(int color) {
        this.color = color;
    }
}
