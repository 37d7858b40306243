/*
 * Builds the "user_property" analytics event, a snapshot of the user's settings and the device's
 * state. Each of its fifteen setters puts a single string into the inherited bundle under its own
 * key and returns this, so a caller chains only the setters it has values for. Values such as
 * memory, font scale or local time arrive as strings that the caller has already formatted.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

/**
 * User settings and device state, all as strings.
 */
public class UserProperty extends AnalyticsEvent {

    public UserProperty() {
        // The event starts with an empty bundle and only the setters that are called add keys, so
        // a partial snapshot sends just those properties.
        super("user_property", new Bundle());
    }

    //daily verse notice
    public UserProperty setAppDailyVerse(String app_daily_verse) {
        this.bundle.putString("app_daily_verse", app_daily_verse);
        return this;
    }

    //app language
    public UserProperty setAppLanguage(String app_language) {
        this.bundle.putString("app_language", app_language);
        return this;
    }

    //night prayer
    public UserProperty setAppNightPrayer(String app_night_prayer) {
        this.bundle.putString("app_night_prayer", app_night_prayer);
        return this;
    }

    //device memory in GB
    public UserProperty setDeviceMemory(String device_memory) {
        // Nothing here converts or checks the value. Whatever string the caller formats is what
        // the event carries.
        this.bundle.putString("device_memory", device_memory);
        return this;
    }

    //overlay permission
    public UserProperty setDrawOverlay(String draw_overlay) {
        this.bundle.putString("draw_overlay", draw_overlay);
        return this;
    }

    //font size level
    public UserProperty setFontSize(String font_size) {
        this.bundle.putString("font_size", font_size);
        return this;
    }

    //font type level
    public UserProperty setFontType(String font_type) {
        this.bundle.putString("font_type", font_type);
        return this;
    }

    //reading theme level
    public UserProperty setReadingTheme(String reading_theme) {
        this.bundle.putString("reading_theme", reading_theme);
        return this;
    }

    //notification permission
    public UserProperty setRemindPermission(String remind_permission) {
        this.bundle.putString("remind_permission", remind_permission);
        return this;
    }

    //valid subscription
    public UserProperty setRemoveAdsState(String remove_ads_state) {
        this.bundle.putString("remove_ads_state", remove_ads_state);
        return this;
    }

    //会话 ID
    public UserProperty setSesId(String ses_id) {
        // This uses the same "ses_id" key as the other event classes here that carry a session.
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //sign-in type
    public UserProperty setSigninType(String signin_type) {
        this.bundle.putString("signin_type", signin_type);
        return this;
    }

    //system font scale
    public UserProperty setSystemFontScale(String system_font_scale) {
        this.bundle.putString("system_font_scale", system_font_scale);
        return this;
    }

    //local time
    public UserProperty setUserLocalTime(String user_local_time) {
        this.bundle.putString("user_local_time", user_local_time);
        return this;
    }

    //widget state
    public UserProperty setWidgetState(String widget_state) {
        this.bundle.putString("widget_state", widget_state);
        return this;
    }
}
