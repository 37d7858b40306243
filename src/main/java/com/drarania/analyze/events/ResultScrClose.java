/*
 * Builds the "result_scr_close" event. Chainable setters put ses_id, source and source_type into
 * the inherited bundle as separate string keys.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class ResultScrClose extends AnalyticsEvent {

    public ResultScrClose() {
        super("result_scr_close", new Bundle());
    }

    //会话 ID
    public ResultScrClose setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public ResultScrClose setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }

    //来源类型
    public ResultScrClose setSourceType(String source_type) {
        this.bundle.putString("source_type", source_type);
        return this;
    }
}
