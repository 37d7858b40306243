/*
 * Holds one IntArrayList reference, stored as passed, so sender and receiver share the same list
 * object.
 */
package com.selravel.eventbus.event;

import com.selravel.bibleread.model.IntArrayList;

public class IntArrayListEvent {
    public IntArrayList indexes;

    public IntArrayListEvent(IntArrayList indexes) {
        this.indexes = indexes;
    }
}
