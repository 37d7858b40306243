/*
 * Builds the "reward_get" event. Its only setter stores ses_id and returns this.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class RewardGet extends AnalyticsEvent {

    public RewardGet() {
        super("reward_get", new Bundle());
    }

    //会话 ID
    public RewardGet setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
