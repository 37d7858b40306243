package app.event;

/**
 * Event carrying the data sync state: 0 sync needed, 1 succeeded, 2 finished.
 */
public class SyncStateEvent {
    public int state;

    public SyncStateEvent(int state) {
        this.state = state;
    }
}
