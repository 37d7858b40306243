/*
 * Builds the "btn_click" event. Its chainable setters fill btn_name, ses_id and source as strings
 * in the inherited bundle; any key left unset is simply absent.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class BtnClick extends AnalyticsEvent {

    public BtnClick() {
        super("btn_click", new Bundle());
    }

    //按钮名
    public BtnClick setBtnName(String btn_name) {
        this.bundle.putString("btn_name", btn_name);
        return this;
    }

    //会话 ID
    public BtnClick setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public BtnClick setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
