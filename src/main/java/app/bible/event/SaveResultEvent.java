package app.bible.event;

/**
 * Event telling what kind of mark was saved; type "BM" is a bookmark.
 */
public class SaveResultEvent {
    public String type;
}
