package com.drarania.analyze.events;

import android.os.Bundle;

/**
 * The dialog for a reached achievement stage was shown.
 */
public class AchieveShow extends AnalyticsEvent {

    public AchieveShow() {
        super("achieve_show", new Bundle());
    }

    //achievement name and stage
    public AchieveShow setAchieveName(String achieve_name) {
        this.bundle.putString("achieve_name", achieve_name);
        return this;
    }

    //会话 ID
    public AchieveShow setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
