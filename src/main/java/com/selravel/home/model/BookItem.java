/*
 * Wraps a `Book` with an item type for a multi-type list adapter; `BookProgressActivity` uses type
 * 1 for in-progress books and type 2 for finished ones.
 */
package com.selravel.home.model;

import com.selravel.bibleread.model.Book;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BookItem implements MultiItemEntity {

    public Book book;
    int itemType;
    public boolean selected;

    public BookItem(Book book, int type) {
        itemType = type;
        this.book = book;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
