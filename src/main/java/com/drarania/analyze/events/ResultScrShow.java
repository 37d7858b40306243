/*
 * Builds the "result_scr_show" event from five string keys. Each setter writes one key into the
 * inherited bundle and returns this. Its source and source_type keys are the same as
 * ResultScrClose's.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class ResultScrShow extends AnalyticsEvent {

    public ResultScrShow() {
        super("result_scr_show", new Bundle());
    }

    //结果类型
    public ResultScrShow setResultType(String result_type) {
        // result_type and scr_name are independent keys, and setting either leaves the other
        // unchanged.
        this.bundle.putString("result_type", result_type);
        return this;
    }

    //屏幕名称
    public ResultScrShow setScrName(String scr_name) {
        this.bundle.putString("scr_name", scr_name);
        return this;
    }

    //会话 ID
    public ResultScrShow setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public ResultScrShow setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }

    //来源类型
    public ResultScrShow setSourceType(String source_type) {
        this.bundle.putString("source_type", source_type);
        return this;
    }
}
