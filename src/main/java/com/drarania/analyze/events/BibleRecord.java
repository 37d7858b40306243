package com.drarania.analyze.events;

import android.os.Bundle;

/**
 * Builds the "bible_record" event from up to three string keys. Each setter puts its value into
 * the inherited bundle and returns this, so the calls can be chained.
 */
public class BibleRecord extends AnalyticsEvent {

    public BibleRecord() {
        super("bible_record", new Bundle());
    }

    //操作名
    public BibleRecord setActionName(String action_name) {
        // Calling a setter twice for the same key keeps only the later value, because a Bundle
        // holds one value per key.
        this.bundle.putString("action_name", action_name);
        return this;
    }

    //圣经信息
    public BibleRecord setBibleInfo(String bible_info) {
        this.bundle.putString("bible_info", bible_info);
        return this;
    }

    //会话 ID
    public BibleRecord setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
