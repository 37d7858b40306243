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

    /**
     * Without an explicit source, the event counts as coming from the Bible. A null source fails
     * both checks.
     */
    public BooleanSourceEvent(boolean b) {
        this(b, "from_bible");
    }

    public BooleanSourceEvent(boolean b, String source) {
        flag = b;
        this.source = source;
    }
}
