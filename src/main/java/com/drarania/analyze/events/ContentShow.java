/*
 * Records content being shown. The content ID, screen name, screen type, session ID and source go
 * into the Bundle as Strings, and each setter returns this so that calls can be chained before
 * log.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class ContentShow extends AnalyticsEvent {

    public ContentShow() {
        super("content_show", new Bundle());
    }

    //内容ID
    public ContentShow setContentId(String content_id) {
        this.bundle.putString("content_id", content_id);
        return this;
    }

    //屏幕名称
    public ContentShow setScrName(String scr_name) {
        // scr_name and scr_type are separate keys; a caller may set either one without the other.
        this.bundle.putString("scr_name", scr_name);
        return this;
    }

    //屏幕类型
    public ContentShow setScrType(String scr_type) {
        this.bundle.putString("scr_type", scr_type);
        return this;
    }

    //会话 ID
    public ContentShow setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public ContentShow setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
