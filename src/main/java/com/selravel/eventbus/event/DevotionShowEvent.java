/*
 * Carries one DayContent in devotion, stored exactly as it was passed.
 */
package com.selravel.eventbus.event;

import com.selravel.bean.daily.DayContent;

public class DevotionShowEvent {
    public DayContent devotion;

    public DevotionShowEvent(DayContent dod) {
        this.devotion = dod;
    }
}
