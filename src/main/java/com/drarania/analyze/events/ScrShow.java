/*
 * Builds the "scr_show" event. scr_name, ses_id and source are put into the inherited bundle as
 * strings by setters that return this for chaining.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class ScrShow extends AnalyticsEvent {

    public ScrShow() {
        super("scr_show", new Bundle());
    }

    //屏幕名称
    public ScrShow setScrName(String scr_name) {
        this.bundle.putString("scr_name", scr_name);
        return this;
    }

    //会话 ID
    public ScrShow setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public ScrShow setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
