/*
 * Carries one count, which stays 0 unless a sender assigns it.
 */
package com.selravel.eventbus.event;

public class CountEvent {
    public int count;
}
