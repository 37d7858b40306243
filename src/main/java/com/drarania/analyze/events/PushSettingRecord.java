/*
 * Builds the "push_setting_record" event, which records notification settings. Six chainable
 * setters each store one string key in the inherited bundle. There is no ses_id setter, so this
 * event carries no session value.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class PushSettingRecord extends AnalyticsEvent {

    public PushSettingRecord() {
        super("push_setting_record", new Bundle());
    }

    //app日推送设置状态
    public PushSettingRecord setAppDayNotificationState(String app_day_notification_state) {
        this.bundle.putString("app_day_notification_state", app_day_notification_state);
        return this;
    }

    //app dc推送设置状态
    public PushSettingRecord setAppDcNotificationState(String app_dc_notification_state) {
        this.bundle.putString("app_dc_notification_state", app_dc_notification_state);
        return this;
    }

    //app夜间推送设置状态
    public PushSettingRecord setAppNightNotificationState(String app_night_notification_state) {
        this.bundle.putString("app_night_notification_state", app_night_notification_state);
        return this;
    }

    //app通知声音
    public PushSettingRecord setAppNotificationSound(String app_notification_sound) {
        this.bundle.putString("app_notification_sound", app_notification_sound);
        return this;
    }

    //app计划通知时间
    public PushSettingRecord setAppPlanNotificationTime(String app_plan_notification_time) {
        // The plan notification time is passed in and stored as a String, not as a numeric or time
        // type, so the caller decides its format.
        this.bundle.putString("app_plan_notification_time", app_plan_notification_time);
        return this;
    }

    //fcm状态
    public PushSettingRecord setFcmState(String fcm_state) {
        // fcm_state is a separate key from the app_* keys, so it can be set with or without them.
        this.bundle.putString("fcm_state", fcm_state);
        return this;
    }
}
