package com.selravel.eventbus.event;

import com.selravel.bean.ReadBook;

/**
 * Each constructor leaves the other field at its default: text stays null, or enabled stays true.
 */
public class ReadBookTextEvent {
    public ReadBook book;
    public String text;
    public boolean enabled = true;

    public ReadBookTextEvent(ReadBook b, String txt) {
        book = b;
        text = txt;
    }

    public ReadBookTextEvent(ReadBook b, boolean visible) {
        book = b;
        enabled = visible;
    }
}
