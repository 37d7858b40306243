package core.app.event;

/**
 * Event carrying the code of a quote list action.
 */
public class QuoteFunctionEvent {
    public int type;
}
