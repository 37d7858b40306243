/*
 * Builds the "audio_set" event by putting string values into the bundle inherited from
 * AnalyticsEvent. Each setter writes one fixed key and returns this, so calls can be chained in
 * any order.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class AudioSet extends AnalyticsEvent {

    public AudioSet() {
        // Every instance gets its own new, empty Bundle, so values set on one event do not carry
        // over to the next.
        super("audio_set", new Bundle());
    }

    //会话 ID
    public AudioSet setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public AudioSet setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }

    //速度设置
    public AudioSet setSpeedSet(String speed_set) {
        this.bundle.putString("speed_set", speed_set);
        return this;
    }

    //时间设置
    public AudioSet setTimeSet(String time_set) {
        this.bundle.putString("time_set", time_set);
        return this;
    }
}
