/*
 * Reports a ReadBook together with a selected flag. The constructor takes the flag before the
 * book, in the opposite order to the fields.
 */
package com.selravel.eventbus.event;

import com.selravel.bean.ReadBook;

public class ReadBookSelectEvent {
    public ReadBook book;
    public boolean selected;

    public ReadBookSelectEvent(boolean selected, ReadBook book) {
        this.selected = selected;
        this.book = book;
    }
}
