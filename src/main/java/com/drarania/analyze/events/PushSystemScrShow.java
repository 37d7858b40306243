/*
 * Builds the "push_system_scr_show" event. It has only two chainable string setters, scr_name and
 * source, and no ses_id.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class PushSystemScrShow extends AnalyticsEvent {

    public PushSystemScrShow() {
        super("push_system_scr_show", new Bundle());
    }

    //页面名
    public PushSystemScrShow setScrName(String scr_name) {
        this.bundle.putString("scr_name", scr_name);
        return this;
    }

    //来源
    public PushSystemScrShow setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
