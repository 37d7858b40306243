/*
 * Records a tap on a button in the audio dialog, with the button name, session ID and source as
 * String values in the Bundle that log sends.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class AudioDlgBtnClick extends AnalyticsEvent {

    public AudioDlgBtnClick() {
        super("audio_dlg_btn_click", new Bundle());
    }

    //按钮名
    public AudioDlgBtnClick setBtnName(String btn_name) {
        this.bundle.putString("btn_name", btn_name);
        return this;
    }

    //会话 ID
    public AudioDlgBtnClick setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public AudioDlgBtnClick setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
