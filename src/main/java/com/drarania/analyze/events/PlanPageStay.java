/*
 * Records a stay on a plan page: an action name, the source page, the plan ID and the session ID,
 * each put into the Bundle as a String by a chainable setter.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class PlanPageStay extends AnalyticsEvent {

    public PlanPageStay() {
        super("plan_page_stay", new Bundle());
    }

    //action name
    public PlanPageStay setActionName(String action_name) {
        this.bundle.putString("action_name", action_name);
        return this;
    }

    //page the plan was opened from
    public PlanPageStay setPageSource(String page_source) {
        this.bundle.putString("page_source", page_source);
        return this;
    }

    //计划ID
    public PlanPageStay setPlanId(String plan_id) {
        this.bundle.putString("plan_id", plan_id);
        return this;
    }

    //会话 ID
    public PlanPageStay setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
