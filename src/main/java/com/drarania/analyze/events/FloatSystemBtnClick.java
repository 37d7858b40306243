/*
 * Builds the "float_system_btn_click" event. Chainable setters write btn_name, original_source,
 * ses_id and source as strings into the inherited bundle.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class FloatSystemBtnClick extends AnalyticsEvent {

    public FloatSystemBtnClick() {
        super("float_system_btn_click", new Bundle());
    }

    //按钮名
    public FloatSystemBtnClick setBtnName(String btn_name) {
        this.bundle.putString("btn_name", btn_name);
        return this;
    }

    //原始来源
    public FloatSystemBtnClick setOriginalSource(String original_source) {
        // original_source and source are separate keys, so setting one never overwrites the other;
        // both can be recorded on the same event.
        this.bundle.putString("original_source", original_source);
        return this;
    }

    //会话 ID
    public FloatSystemBtnClick setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public FloatSystemBtnClick setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
