/*
 * Builds a "setting_change" analytics event naming a changed setting, its new value and the
 * session. Each setter stores one string in the inherited bundle and returns this for chaining.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class SettingChange extends AnalyticsEvent {

    public SettingChange() {
        super("setting_change", new Bundle());
    }

    //setting name
    public SettingChange setItemName(String item_name) {
        this.bundle.putString("item_name", item_name);
        return this;
    }

    //会话 ID
    public SettingChange setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //setting value
    public SettingChange setValue(String value) {
        this.bundle.putString("value", value);
        return this;
    }
}
