/*
 * Records a finished plan by ID, name and session ID. Each value is a String in the Bundle that
 * log sends, and unset keys are simply absent.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class PlanFinish extends AnalyticsEvent {

    public PlanFinish() {
        super("plan_finish", new Bundle());
    }

    //计划ID
    public PlanFinish setPlanId(String plan_id) {
        this.bundle.putString("plan_id", plan_id);
        return this;
    }

    //plan name
    public PlanFinish setPlanName(String plan_name) {
        this.bundle.putString("plan_name", plan_name);
        return this;
    }

    //会话 ID
    public PlanFinish setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
