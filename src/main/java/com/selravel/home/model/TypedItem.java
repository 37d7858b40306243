package com.selravel.home.model;

import core.shared.data.adapter.entity.item.SearchItem;

/**
 * Adds nothing to SearchItem; the value and type pass straight to its constructor.
 */
public class TypedItem<T> extends SearchItem<T> {

    public TypedItem(T t, int type) {
        super(t, type);
    }

}
