/*
 * Builds a "plan_scr_show" analytics event. Each chainable setter puts one string parameter into
 * the inherited bundle under its snake_case key, so the setters can be chained in any order. A
 * repeated call overwrites the earlier value.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class PlanScrShow extends AnalyticsEvent {

    public PlanScrShow() {
        super("plan_scr_show", new Bundle());
    }

    //计划ID
    public PlanScrShow setPlanId(String plan_id) {
        this.bundle.putString("plan_id", plan_id);
        return this;
    }

    //plan name
    public PlanScrShow setPlanName(String plan_name) {
        this.bundle.putString("plan_name", plan_name);
        return this;
    }

    //屏幕名称
    public PlanScrShow setScrName(String scr_name) {
        this.bundle.putString("scr_name", scr_name);
        return this;
    }

    //会话 ID
    public PlanScrShow setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public PlanScrShow setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
