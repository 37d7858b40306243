package com.selravel.eventbus.event;

/**
 * Event turning the Me tab dot of one source on or off.
 */
public class MeTabDotStateChangeEvent {
    public enum SOURCE {
        FAVORITE, NOTE, ACHIEVEMENT, AI_HELP_MESSAGE
    }

    public SOURCE source;
    public boolean show;

    public MeTabDotStateChangeEvent(SOURCE source, boolean show) {
        this.source = source;
        this.show = show;
    }
}
