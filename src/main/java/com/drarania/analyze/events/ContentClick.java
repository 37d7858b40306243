/*
 * Builds the "content_click" event from four string keys. Each setter writes into the bundle
 * created in the constructor and returns the same instance.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class ContentClick extends AnalyticsEvent {

    public ContentClick() {
        super("content_click", new Bundle());
    }

    //内容ID
    public ContentClick setContentId(String content_id) {
        // content_id is stored as a String, so a numeric id must be converted by the caller before
        // it is passed in.
        this.bundle.putString("content_id", content_id);
        return this;
    }

    //内容标记
    public ContentClick setContentMark(String content_mark) {
        this.bundle.putString("content_mark", content_mark);
        return this;
    }

    //会话 ID
    public ContentClick setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public ContentClick setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
