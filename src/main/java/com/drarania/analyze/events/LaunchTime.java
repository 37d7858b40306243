package com.drarania.analyze.events;

import android.os.Bundle;

/**
 * Launch timing in milliseconds. cost_time and total_time are ints, read back with getInt.
 */
public class LaunchTime extends AnalyticsEvent {

    public LaunchTime() {
        super("launch_time", new Bundle());
    }

    //time since the stage started
    public LaunchTime setCostTime(int cost_time) {
        this.bundle.putInt("cost_time", cost_time);
        return this;
    }

    //会话 ID
    public LaunchTime setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //screen the time was taken on
    public LaunchTime setStage(String stage) {
        this.bundle.putString("stage", stage);
        return this;
    }

    //total time
    public LaunchTime setTotalTime(int total_time) {
        this.bundle.putInt("total_time", total_time);
        return this;
    }

    //launch type
    public LaunchTime setType(String type) {
        this.bundle.putString("type", type);
        return this;
    }
}
