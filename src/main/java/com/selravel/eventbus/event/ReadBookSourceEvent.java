/*
 * Names a ReadBook and a position, tagged with a source string. The two-argument constructor
 * defaults the tag to "from_bible", and isFromBible and isFromPlan match the tag exactly.
 */
package com.selravel.eventbus.event;

import com.selravel.bean.ReadBook;

public class ReadBookSourceEvent {
    public int position = 0;
    public ReadBook book;
    private String source;
    /**
     * Neither constructor sets index or flags, so both stay 0 until a sender assigns them.
     */
    public int index;
    public int flags = 0;

    public boolean isFromBible() {
        return "from_bible".equals(source);
    }

    public boolean isFromPlan() {
        return "from_plan".equals(source);
    }

    public ReadBookSourceEvent(ReadBook book, int pos) {
        this(book, pos, "from_bible");
    }

    public ReadBookSourceEvent(ReadBook book, int pos, String source) {
        this.book = book;
        position = pos;
        this.source = source;
    }
}
