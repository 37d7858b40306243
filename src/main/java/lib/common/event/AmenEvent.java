package lib.common.event;

/**
 * Event carrying the page type that saved an amen and the date it was for.
 */
public class AmenEvent {
    public String type;
    public String date;

    public AmenEvent(String type, String date) {
        this.type = type;
        this.date = date;
    }
}
