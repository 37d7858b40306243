package com.selravel.detail;

import java.io.Serializable;

/**
 * One finished amen: the page it was said on, whether it was the night edition, and its date.
 */
public class AmenResult implements Serializable {

    private static final long serialVersionUID = 1L;
    public final String from;
    public final boolean isNight;
    public final String date;

    public AmenResult(String from, boolean isNight, String date) {
        this.from = from;
        this.isNight = isNight;
        this.date = date;
    }
}
