package com.drarania.analyze.events;

import android.os.Bundle;

/**
 * How the app came to the foreground: source is push, widget or normal.
 */
public class AppLaunch extends AnalyticsEvent {

    public AppLaunch() {
        super("app_launch", new Bundle());
    }

    //会话 ID
    public AppLaunch setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public AppLaunch setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }

    //启动类型
    public AppLaunch setStartType(String start_type) {
        this.bundle.putString("start_type", start_type);
        return this;
    }
}
