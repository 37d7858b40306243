package com.drarania.analyze.events;

import android.os.Bundle;

/**
 * An achievement stage was reached. achieve_name carries the stage too, e.g. read_plan_3.
 */
public class AchieveReach extends AnalyticsEvent {

    public AchieveReach() {
        super("achieve_reach", new Bundle());
    }

    //achievement name and stage
    public AchieveReach setAchieveName(String achieve_name) {
        this.bundle.putString("achieve_name", achieve_name);
        return this;
    }

    //会话 ID
    public AchieveReach setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
