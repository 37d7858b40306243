/*
 * Records a tap on an amen button. The constructor fixes the event name and an empty Bundle, and
 * the five setters add String values to it in any order before log sends it.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class AmenBtnClick extends AnalyticsEvent {

    public AmenBtnClick() {
        // Each instance gets a new Bundle, so values set on one event never appear in another.
        super("amen_btn_click", new Bundle());
    }

    //按钮名
    public AmenBtnClick setBtnName(String btn_name) {
        this.bundle.putString("btn_name", btn_name);
        return this;
    }

    //内容ID
    public AmenBtnClick setContentId(String content_id) {
        this.bundle.putString("content_id", content_id);
        return this;
    }

    //会话 ID
    public AmenBtnClick setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public AmenBtnClick setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }

    //来源类型
    public AmenBtnClick setSourceType(String source_type) {
        this.bundle.putString("source_type", source_type);
        return this;
    }
}
