package app.bible.event;

/**
 * Event carrying the id of the book just picked.
 */
public class BookSelectedEvent {
    public int bookId;

    public BookSelectedEvent(int bookId) {
        this.bookId = bookId;
    }
}
