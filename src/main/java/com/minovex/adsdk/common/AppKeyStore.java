/*
 * Keeps one app key for the process. save updates the in-memory copy and writes it to preferences.
 * get reads preferences only while nothing is cached.
 */
package com.minovex.adsdk.common;

import android.content.Context;

/**
 * Keeps the app key given to SdkConfig.
 */
public class AppKeyStore {
    private static final String KEY_APP_KEY = "minovex_app_key";
    private static final AppKeyStore INSTANCE = new AppKeyStore();

    private String appKey;

    public static AppKeyStore getInstance() {
        return INSTANCE;
    }

    public void save(Context context, String appKey) {
        this.appKey = appKey;
        PrefUtils.putString(context, KEY_APP_KEY, appKey);
    }

    public String get(Context context) {
        if (appKey == null) {
            // A key never saved comes back as the empty string, and that empty string is then
            // cached.
            appKey = PrefUtils.getString(context, KEY_APP_KEY, "");
        }
        return appKey;
    }
}
