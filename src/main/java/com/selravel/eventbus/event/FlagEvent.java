/*
 * Carries one boolean, enabled, which is set by its only constructor.
 */
package com.selravel.eventbus.event;

public class FlagEvent {
	public boolean enabled;
	
	public FlagEvent(boolean enabled) {
		this.enabled = enabled;
    }
}
