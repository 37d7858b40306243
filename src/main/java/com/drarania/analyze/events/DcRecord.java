/*
 * Builds the "dc_record" event. It has two chainable string setters, for dc_state and ses_id, that
 * write into the inherited bundle.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class DcRecord extends AnalyticsEvent {

    public DcRecord() {
        super("dc_record", new Bundle());
    }

    //dc状态
    public DcRecord setDcState(String dc_state) {
        this.bundle.putString("dc_state", dc_state);
        return this;
    }

    //会话 ID
    public DcRecord setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
