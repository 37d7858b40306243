package app.bible.event;

/**
 * Event carrying the new sort mode of the book list.
 */
public class BookSortChangedEvent {
    public boolean sorted;

    public BookSortChangedEvent(boolean sorted) {
        this.sorted = sorted;
    }
}
