/*
 * Builds the "float_guide_scr_show" event. scr_name, ses_id and source are put into the inherited
 * bundle as strings by chainable setters.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class FloatGuideScrShow extends AnalyticsEvent {

    public FloatGuideScrShow() {
        super("float_guide_scr_show", new Bundle());
    }

    //屏幕名称
    public FloatGuideScrShow setScrName(String scr_name) {
        this.bundle.putString("scr_name", scr_name);
        return this;
    }

    //会话 ID
    public FloatGuideScrShow setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public FloatGuideScrShow setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
