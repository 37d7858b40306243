package app.bible.event;

/**
 * Event asking for a chapter move; direction is "pre" or "next".
 */
public class NavigationEvent {
    public String direction;

    public NavigationEvent(String direction) {
        this.direction = direction;
    }
}
