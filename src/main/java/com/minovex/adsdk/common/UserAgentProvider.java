package com.minovex.adsdk.common;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * The device's default WebView user agent, read once.
 */
public class UserAgentProvider {
    private static final UserAgentProvider INSTANCE = new UserAgentProvider();

    private String userAgent;

    public static UserAgentProvider getInstance() {
        return INSTANCE;
    }

    /** Falls back to the http.agent property where WebView cannot answer. */
    public String getUserAgent(Context context) {
        if (userAgent == null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                userAgent = System.getProperty("http.agent");
            }
        }
        return userAgent;
    }
}
