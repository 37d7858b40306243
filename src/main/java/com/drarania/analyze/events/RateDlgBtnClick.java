/*
 * Builds the "rate_dlg_btn_click" event from four string keys. Each setter writes into the
 * inherited bundle and returns this, so the calls can be chained in any order.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class RateDlgBtnClick extends AnalyticsEvent {

    public RateDlgBtnClick() {
        super("rate_dlg_btn_click", new Bundle());
    }

    //按钮名
    public RateDlgBtnClick setBtnName(String btn_name) {
        this.bundle.putString("btn_name", btn_name);
        return this;
    }

    //评分时机
    public RateDlgBtnClick setRateTiming(String rate_timing) {
        // rate_timing is a separate key from the timing key used by DlgShow.
        this.bundle.putString("rate_timing", rate_timing);
        return this;
    }

    //会话 ID
    public RateDlgBtnClick setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public RateDlgBtnClick setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
