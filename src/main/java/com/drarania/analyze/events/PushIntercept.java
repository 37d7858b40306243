/*
 * Builds the "push_intercept" event from five string keys describing a push. Each setter returns
 * this for chaining. Unlike most events here, it has no ses_id setter.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class PushIntercept extends AnalyticsEvent {

    public PushIntercept() {
        super("push_intercept", new Bundle());
    }

    //拦截原因
    public PushIntercept setInterceptReason(String intercept_reason) {
        this.bundle.putString("intercept_reason", intercept_reason);
        return this;
    }

    //推送 ID
    public PushIntercept setPushId(String push_id) {
        this.bundle.putString("push_id", push_id);
        return this;
    }

    //推送来源
    public PushIntercept setPushSender(String push_sender) {
        this.bundle.putString("push_sender", push_sender);
        return this;
    }

    //推送时间
    public PushIntercept setPushTime(String push_time) {
        // push_time is stored as a String, not as a number, so the caller chooses its format;
        // getString is needed to read it back.
        this.bundle.putString("push_time", push_time);
        return this;
    }

    //推送类型
    public PushIntercept setPushType(String push_type) {
        this.bundle.putString("push_type", push_type);
        return this;
    }
}
