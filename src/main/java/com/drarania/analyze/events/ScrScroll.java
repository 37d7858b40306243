/*
 * Builds the "scr_scroll" event from five string keys. Each chainable setter writes one key into
 * the inherited bundle.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class ScrScroll extends AnalyticsEvent {

    public ScrScroll() {
        super("scr_scroll", new Bundle());
    }

    //内容ID
    public ScrScroll setContentId(String content_id) {
        this.bundle.putString("content_id", content_id);
        return this;
    }

    //屏幕名称
    public ScrScroll setScrName(String scr_name) {
        this.bundle.putString("scr_name", scr_name);
        return this;
    }

    //屏幕类型
    public ScrScroll setScrType(String scr_type) {
        this.bundle.putString("scr_type", scr_type);
        return this;
    }

    //屏幕滑动位置
    public ScrScroll setScrollPosition(String scroll_position) {
        // scroll_position is stored as a String, so a numeric offset or percentage must be
        // formatted by the caller and read back with getString.
        this.bundle.putString("scroll_position", scroll_position);
        return this;
    }

    //会话 ID
    public ScrScroll setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
