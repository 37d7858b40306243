/*
 * Builds the "content_share" event. Chainable setters put channel_name, content_id, ses_id and
 * source into the inherited bundle. The order of calls does not matter because each key is
 * independent.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class ContentShare extends AnalyticsEvent {

    public ContentShare() {
        super("content_share", new Bundle());
    }

    //渠道名称
    public ContentShare setChannelName(String channel_name) {
        // Writes the channel value exactly as given, with no check against a fixed list.
        this.bundle.putString("channel_name", channel_name);
        return this;
    }

    //内容ID
    public ContentShare setContentId(String content_id) {
        this.bundle.putString("content_id", content_id);
        return this;
    }

    //会话 ID
    public ContentShare setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public ContentShare setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
