/*
 * Builds the "search_result_show" event. Chainable setters store scr_name, search_content, ses_id
 * and source as strings in the inherited bundle.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class SearchResultShow extends AnalyticsEvent {

    public SearchResultShow() {
        super("search_result_show", new Bundle());
    }

    //屏幕名称
    public SearchResultShow setScrName(String scr_name) {
        this.bundle.putString("scr_name", scr_name);
        return this;
    }

    //搜索内容
    public SearchResultShow setSearchContent(String search_content) {
        // The search text is stored exactly as given, with no trimming or length limit.
        this.bundle.putString("search_content", search_content);
        return this;
    }

    //会话 ID
    public SearchResultShow setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public SearchResultShow setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
