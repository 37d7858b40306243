/*
 * Pairs a book id with an empty flag and checks in the shared book list whether that book is still
 * unfinished.
 */
package com.selravel.manager.model;

import com.selravel.utils.NoProguard;

import app.study.stats.BibleBooks;

public class ReadSort implements NoProguard {
    public boolean empty;
    public int bookId;

    public ReadSort(int bookId) {
        this.bookId = bookId;
    }

    public boolean isReadNoComplete() {
        // bookId is used directly as an array index, so it must lie within the books array.
        return BibleBooks.getInstance().getBooks()[bookId].isReadNoComplete();
    }
}
