/*
 * Wraps one DayContent in devotion; the constructor stores the reference it is given.
 */
package com.selravel.eventbus.event;

import com.selravel.bean.daily.DayContent;

public class DevotionSelectEvent {
    public DayContent devotion;

    public DevotionSelectEvent(DayContent dod) {
        this.devotion = dod;
    }
}
