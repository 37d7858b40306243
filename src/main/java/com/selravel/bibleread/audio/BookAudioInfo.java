package com.selravel.bibleread.audio;

/**
 * One book of the bundled audio list (read/bookAudioInfo.json): its id and the size of its audio.
 */
public class BookAudioInfo {
    public int bookId;
    public long size;
}
