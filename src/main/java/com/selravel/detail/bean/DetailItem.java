package com.selravel.detail.bean;

/**
 * One row of a detail list: its view type and the data the row binds (a VodInfo, DodInfo or
 * AdConfig; none for the bottom space).
 */
public class DetailItem {

    public final Object data;
    public final int type;

    public DetailItem(Object data, int type) {
        this.data = data;
        this.type = type;
    }

    public DetailItem(int type) {
        this(null, type);
    }
}
