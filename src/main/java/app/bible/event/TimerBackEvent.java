package app.bible.event;

/**
 * Event carrying a single action string.
 */
public class TimerBackEvent {
    public String action;

    public TimerBackEvent(String action) {
        this.action = action;
    }
}
