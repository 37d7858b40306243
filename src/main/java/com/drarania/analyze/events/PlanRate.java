/*
 * Records a plan rating. star_num is stored as a String, so a reader of the Bundle must use
 * getString, not getInt, and parse it to get a number.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class PlanRate extends AnalyticsEvent {

    public PlanRate() {
        super("plan_rate", new Bundle());
    }

    //计划ID
    public PlanRate setPlanId(String plan_id) {
        this.bundle.putString("plan_id", plan_id);
        return this;
    }

    //会话 ID
    public PlanRate setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //stars given
    public PlanRate setStarNum(String star_num) {
        this.bundle.putString("star_num", star_num);
        return this;
    }
}
