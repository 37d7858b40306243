/*
 * Points at a spot in a ReadBook: the book plus chapter and verse numbers, which the constructor
 * takes in that order.
 */
package com.selravel.eventbus.event;

import com.selravel.bean.ReadBook;

public class ReadBookPositionEvent {
    public int chapter;
    public int verse;
    public ReadBook book;

    public ReadBookPositionEvent(ReadBook book, int cpt, int vs) {
        this.book = book;
        chapter = cpt;
        verse = vs;
    }
}
