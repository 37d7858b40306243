package app.event;

/**
 * Event telling whether the daily puzzle was solved.
 */
public class ThoughtEvent {
    public boolean isThought;
}
