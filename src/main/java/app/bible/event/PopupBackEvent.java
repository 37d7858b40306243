package app.bible.event;

/**
 * Event carrying a single action string.
 */
public class PopupBackEvent {
    public String action;

    public PopupBackEvent(String action) {
        this.action = action;
    }
}
