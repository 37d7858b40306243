package app.bible.event;

/**
 * Event carrying a timer action. autoNext stays false unless given.
 */
public class TimerEvent {
    public String action;
    public boolean autoNext;

    public TimerEvent(String action) {
        this.action = action;
    }

    public TimerEvent(String action, boolean autoNext) {
        this.action = action;
        this.autoNext = autoNext;
    }
}
