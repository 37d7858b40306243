/*
 * Builds the "push_system_btn_click" event. btn_name, original_source and source are stored as
 * strings by chainable setters. Unlike FloatSystemBtnClick, it has no ses_id setter.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class PushSystemBtnClick extends AnalyticsEvent {

    public PushSystemBtnClick() {
        super("push_system_btn_click", new Bundle());
    }

    //按钮名
    public PushSystemBtnClick setBtnName(String btn_name) {
        this.bundle.putString("btn_name", btn_name);
        return this;
    }

    //原始来源
    public PushSystemBtnClick setOriginalSource(String original_source) {
        this.bundle.putString("original_source", original_source);
        return this;
    }

    //来源
    public PushSystemBtnClick setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
