/*
 * Builds the "data_load" event. load_status, ses_id and source are each stored as strings by
 * setters that return this, so they can be chained.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class DataLoad extends AnalyticsEvent {

    public DataLoad() {
        super("data_load", new Bundle());
    }

    //加载状态
    public DataLoad setLoadStatus(String load_status) {
        this.bundle.putString("load_status", load_status);
        return this;
    }

    //会话 ID
    public DataLoad setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public DataLoad setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
