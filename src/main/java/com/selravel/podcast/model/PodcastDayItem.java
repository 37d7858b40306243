package com.selravel.podcast.model;

import adapter.entity.TypedItem;

/**
 * A day row of the podcast list; position 0 is day 1.
 */
public class PodcastDayItem implements TypedItem {
    public static final int TYPE_DAY = 11;

    public final int position;

    public PodcastDayItem(int position) {
        this.position = position;
    }

    public int getDay() {
        return position + 1;
    }

    @Override
    public int getItemType() {
        return TYPE_DAY;
    }
}
