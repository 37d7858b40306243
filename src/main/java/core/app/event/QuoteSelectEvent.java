package core.app.event;

/**
 * Event carrying the selected mood as a numeric string.
 */
public class QuoteSelectEvent {
    public String selectType;
}
