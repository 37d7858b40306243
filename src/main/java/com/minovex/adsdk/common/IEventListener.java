package com.minovex.adsdk.common;

import android.os.Bundle;

/**
 * Where the SDK's events go (the app's analytics).
 */
public interface IEventListener {
    void sendEvent(String eventName, Bundle params);

    void setEventProperty(String key, String value);
}
