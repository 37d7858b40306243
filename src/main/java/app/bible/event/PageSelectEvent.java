package app.bible.event;

/**
 * Event carrying a page position and the name of the screen that sent it.
 */
public class PageSelectEvent {
    public String source;
    public int position;

    public PageSelectEvent(String source, int position) {
        this.source = source;
        this.position = position;
    }
}
