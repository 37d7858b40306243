package app.core.plan.event;

/**
 * Event carrying the text to search for.
 */
public class SearchEvent {
    public String searchContent;
}
