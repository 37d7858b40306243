/*
 * Builds a "sync_record" analytics event describing one sync: its type, state, failure reason and
 * session. Setters write strings into the inherited bundle and return this. A key that is never
 * set is simply not in the bundle.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class SyncRecord extends AnalyticsEvent {

    public SyncRecord() {
        super("sync_record", new Bundle());
    }

    //失败原因
    public SyncRecord setFailReason(String fail_reason) {
        this.bundle.putString("fail_reason", fail_reason);
        return this;
    }

    //会话 ID
    public SyncRecord setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //sync state
    public SyncRecord setSyncState(String sync_state) {
        this.bundle.putString("sync_state", sync_state);
        return this;
    }

    //sync type
    public SyncRecord setSyncType(String sync_type) {
        this.bundle.putString("sync_type", sync_type);
        return this;
    }
}
