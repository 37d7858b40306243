/*
 * Records how long an image took to load; the time is a String here, while LaunchTime stores its
 * times as ints.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class ImageLoadTime extends AnalyticsEvent {

    public ImageLoadTime() {
        super("image_load_time", new Bundle());
    }

    //loading time
    public ImageLoadTime setCostTime(String cost_time) {
        this.bundle.putString("cost_time", cost_time);
        return this;
    }
}
