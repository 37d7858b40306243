/*
 * Builds the "float_guide_btn_click" event. Its keys are the same as BtnClick's, but it is sent
 * under its own event name, so the two stay separate.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class FloatGuideBtnClick extends AnalyticsEvent {

    public FloatGuideBtnClick() {
        super("float_guide_btn_click", new Bundle());
    }

    //按钮名
    public FloatGuideBtnClick setBtnName(String btn_name) {
        this.bundle.putString("btn_name", btn_name);
        return this;
    }

    //会话 ID
    public FloatGuideBtnClick setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public FloatGuideBtnClick setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
