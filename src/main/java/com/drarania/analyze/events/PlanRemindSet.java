/*
 * Builds a "plan_remind_set" analytics event whose plan id and session id are each put into the
 * inherited bundle by a chainable setter.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class PlanRemindSet extends AnalyticsEvent {

    public PlanRemindSet() {
        super("plan_remind_set", new Bundle());
    }

    //计划ID
    public PlanRemindSet setPlanId(String plan_id) {
        this.bundle.putString("plan_id", plan_id);
        return this;
    }

    //会话 ID
    public PlanRemindSet setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
