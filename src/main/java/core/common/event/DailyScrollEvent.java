package core.common.event;

/**
 * Event telling whether the daily list is scrolled away from its top.
 */
public class DailyScrollEvent {
    public boolean scrolled;

    public DailyScrollEvent(boolean scrolled) {
        this.scrolled = scrolled;
    }
}
