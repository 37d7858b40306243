/*
 * Builds the "bible_locate" event: setBibleInfo and setSesId each put one string under a fixed key
 * in the inherited bundle and return this for chaining.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class BibleLocate extends AnalyticsEvent {

    public BibleLocate() {
        super("bible_locate", new Bundle());
    }

    //圣经信息
    public BibleLocate setBibleInfo(String bible_info) {
        this.bundle.putString("bible_info", bible_info);
        return this;
    }

    //会话 ID
    public BibleLocate setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
