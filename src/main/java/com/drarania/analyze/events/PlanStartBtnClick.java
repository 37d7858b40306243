/*
 * Builds the "plan_start_btn_click" event from four string keys. Each setter puts its value into
 * the inherited bundle and returns this for chaining.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class PlanStartBtnClick extends AnalyticsEvent {

    public PlanStartBtnClick() {
        super("plan_start_btn_click", new Bundle());
    }

    //按钮名
    public PlanStartBtnClick setBtnName(String btn_name) {
        this.bundle.putString("btn_name", btn_name);
        return this;
    }

    //计划ID
    public PlanStartBtnClick setPlanId(String plan_id) {
        // plan_id is stored as text, so a numeric plan id has to be turned into a String first.
        this.bundle.putString("plan_id", plan_id);
        return this;
    }

    //会话 ID
    public PlanStartBtnClick setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public PlanStartBtnClick setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
