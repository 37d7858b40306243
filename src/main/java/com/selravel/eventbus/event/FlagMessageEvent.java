/*
 * Pairs a boolean flag with a message string; the constructor always overwrites the false default.
 */
package com.selravel.eventbus.event;

public class FlagMessageEvent {
    public boolean flag = false;
    public String message;

    public FlagMessageEvent(boolean flag, String message) {
        this.flag = flag;
        this.message = message;
    }
}
