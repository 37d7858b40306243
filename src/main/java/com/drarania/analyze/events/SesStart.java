/*
 * Builds the "ses_start" event. Two chainable setters store ses_id and start_type as strings in
 * the inherited bundle.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class SesStart extends AnalyticsEvent {

    public SesStart() {
        super("ses_start", new Bundle());
    }

    //会话 ID
    public SesStart setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //启动类型
    public SesStart setStartType(String start_type) {
        this.bundle.putString("start_type", start_type);
        return this;
    }
}
