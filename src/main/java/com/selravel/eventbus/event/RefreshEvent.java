package com.selravel.eventbus.event;

/**
 * Carries no data; a receiver can act only on its type.
 */
public class RefreshEvent {
    public RefreshEvent() {}
}
