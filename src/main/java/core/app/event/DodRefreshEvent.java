package core.app.event;

/**
 * Event carrying the page type that saved an amen and the date it was for.
 */
public class DodRefreshEvent {
    public String type;
    public String date;

    public DodRefreshEvent(String type, String date) {
        this.type = type;
        this.date = date;
    }
}
