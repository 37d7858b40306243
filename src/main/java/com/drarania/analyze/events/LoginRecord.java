/*
 * Records a login attempt: its state, type, source page and session ID. Each setter stores one
 * String and returns the same event, so the values can be set in one chain ending in log.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class LoginRecord extends AnalyticsEvent {

    public LoginRecord() {
        super("login_record", new Bundle());
    }

    //login state
    public LoginRecord setLoginState(String login_state) {
        this.bundle.putString("login_state", login_state);
        return this;
    }

    //login type
    public LoginRecord setLoginType(String login_type) {
        this.bundle.putString("login_type", login_type);
        return this;
    }

    //page the login started from
    public LoginRecord setPageSource(String page_source) {
        this.bundle.putString("page_source", page_source);
        return this;
    }

    //会话 ID
    public LoginRecord setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
