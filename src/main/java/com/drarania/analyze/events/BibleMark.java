/*
 * Builds the "bible_mark" event. It has the same two keys as BibleLocate; only the event name
 * passed to the superclass differs.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class BibleMark extends AnalyticsEvent {

    public BibleMark() {
        super("bible_mark", new Bundle());
    }

    //圣经信息
    public BibleMark setBibleInfo(String bible_info) {
        this.bundle.putString("bible_info", bible_info);
        return this;
    }

    //会话 ID
    public BibleMark setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
