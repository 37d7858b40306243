package com.selravel.eventbus.event;

/**
 * Event holding a verse to jump to as book, chapter and verse numbers.
 */
public class ReadBookJumpEvent {
    public int book;
    public int chapter;
    public int verse;

    public ReadBookJumpEvent(int book, int chapter, int verse) {
        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
    }
}
