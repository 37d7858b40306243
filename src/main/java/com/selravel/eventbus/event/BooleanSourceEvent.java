/*
 * Event carrying a boolean flag, a position that starts at 0, and a source tag. The one-argument
 * constructor tags it "from_bible". isFromBible and isFromPlan match the tag exactly, so any other
 * tag or null makes both false.
 */
package com.selravel.eventbus.event;

public class BooleanSourceEvent {
    public int position = 0;
    public boolean flag;
    private String source;

    public boolean isFromBible() {
        return "from_bible".equals(source);
    }

    public boolean isFromPlan() {
        return "from_plan".equals(source);
    }

    public BooleanSourceEvent(boolean flag) {
        this(flag, "from_bible");
    }

    public BooleanSourceEvent(boolean flag, String source) {
        this.flag = flag;
        this.source = source;
    }
}
