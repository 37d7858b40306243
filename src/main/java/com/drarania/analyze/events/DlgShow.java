/*
 * Builds the "dlg_show" event from four string keys: dlg_name, ses_id, source and timing. Each
 * setter writes one key and returns the same instance.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class DlgShow extends AnalyticsEvent {

    public DlgShow() {
        super("dlg_show", new Bundle());
    }

    //弹窗名称
    public DlgShow setDlgName(String dlg_name) {
        this.bundle.putString("dlg_name", dlg_name);
        return this;
    }

    //会话 ID
    public DlgShow setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public DlgShow setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }

    //弹窗时机
    public DlgShow setTiming(String timing) {
        // timing is kept as free text, not as a number or a time value.
        this.bundle.putString("timing", timing);
        return this;
    }
}
