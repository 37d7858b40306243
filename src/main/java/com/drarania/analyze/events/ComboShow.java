package com.drarania.analyze.events;

import android.os.Bundle;

public class ComboShow extends AnalyticsEvent {

    public ComboShow() {
        super("combo_show", new Bundle());
    }

    //连续次数
    public ComboShow setComboNum(int combo_num) {
        // combo_num is an int parameter, like the times in LaunchTime. It must be read back with
        // getInt, not getString.
        this.bundle.putInt("combo_num", combo_num);
        return this;
    }

    //连续类型
    public ComboShow setComboType(String combo_type) {
        this.bundle.putString("combo_type", combo_type);
        return this;
    }

    //会话 ID
    public ComboShow setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }
}
