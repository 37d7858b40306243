/*
 * Builds a "tab_click" analytics event carrying the tab name and the session id, each stored as a
 * string by a chainable setter.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class TabClick extends AnalyticsEvent {

    public TabClick() {
        super("tab_click", new Bundle());
    }

    //会话 ID
    public TabClick setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //tab name
    public TabClick setTabName(String tab_name) {
        this.bundle.putString("tab_name", tab_name);
        return this;
    }
}
