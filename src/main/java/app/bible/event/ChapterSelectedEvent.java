package app.bible.event;

/**
 * Event carrying a picked chapter together with its book id.
 */
public class ChapterSelectedEvent {
    public int bookId;
    public int chapter;

    public ChapterSelectedEvent(int bookId, int chapter) {
        this.bookId = bookId;
        this.chapter = chapter;
    }
}
