package app.bible.event;

/**
 * Event naming an action; subscribers compare the action string.
 */
public class ActionEvent {
    public String action;
}
