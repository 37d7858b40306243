package lib.app.event;

/**
 * Event asking the main screen to switch to the named tab.
 */
public class SwitchTabEvent {
    public String tab;
    public String extra;

    public SwitchTabEvent(String tab, String extra) {
        this.tab = tab;
        this.extra = extra;
    }
}
