package com.selravel.eventbus.event;

import com.selravel.bean.ReadBook;

/**
 * Ties a ReadBook to either a text or a visibility flag. The text constructor leaves enabled at
 * true, and the boolean constructor leaves text null.
 */
public class ReadBookTextEvent {
    public ReadBook book;
    public String text;
    public boolean enabled = true;

    public ReadBookTextEvent(ReadBook book, String txt) {
        this.book = book;
        text = txt;
    }

    public ReadBookTextEvent(ReadBook book, boolean visible) {
        this.book = book;
        enabled = visible;
    }
}
