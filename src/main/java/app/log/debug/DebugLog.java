package app.log.debug;

import android.util.Log;

import com.minovex.adsdk.common.util.Logger;

/**
 * Debug output under the "DebugLog" tag, printed only while the Logger is enabled.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void d(Object msg) {
        if (Logger.isEnabled()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
