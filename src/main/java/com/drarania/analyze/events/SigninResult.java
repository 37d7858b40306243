/*
 * Builds a "signin_result" analytics event from four string parameters: session, channel, result
 * and user id. Each setter writes its key into the inherited bundle and returns the same event, so
 * a caller sets only what it knows and leaves the other keys out of the bundle.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class SigninResult extends AnalyticsEvent {

    public SigninResult() {
        super("signin_result", new Bundle());
    }

    //会话 ID
    public SigninResult setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //sign-in channel
    public SigninResult setSigninChannel(String signin_channel) {
        this.bundle.putString("signin_channel", signin_channel);
        return this;
    }

    //sign-in result
    public SigninResult setSigninResult(String signin_result) {
        this.bundle.putString("signin_result", signin_result);
        return this;
    }

    //user id
    public SigninResult setUserId(String user_id) {
        this.bundle.putString("user_id", user_id);
        return this;
    }
}
