/*
 * Holds the DayContent passed to its constructor in the devotion field.
 */
package com.selravel.eventbus.event;

import com.selravel.bean.daily.DayContent;

public class DevotionUpdateEvent {
    public DayContent devotion;

    public DevotionUpdateEvent(DayContent dod) {
        devotion = dod;
    }
}
