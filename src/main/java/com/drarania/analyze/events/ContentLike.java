/*
 * Builds the "content_like" event. It holds content_id, ses_id and source as strings in the
 * inherited bundle, and every setter returns this for chaining.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class ContentLike extends AnalyticsEvent {

    public ContentLike() {
        super("content_like", new Bundle());
    }

    //内容ID
    public ContentLike setContentId(String content_id) {
        this.bundle.putString("content_id", content_id);
        return this;
    }

    //会话 ID
    public ContentLike setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public ContentLike setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
