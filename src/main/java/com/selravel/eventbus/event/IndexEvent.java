/*
 * Carries a single int index that is fixed at construction.
 */
package com.selravel.eventbus.event;

public class IndexEvent {
    public int index;

    public IndexEvent(int i) {
        this.index = i;
    }
}
