// Stand-in for Pangle's ad SDK entry (not served): init always succeeds and keeps the app context for the test ads.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PAGSdk {

    private static Context appContext;
    private static boolean initSuccess;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * Keeps the application context and reports success on the main thread.
     */
    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        appContext = context.getApplicationContext();
        initSuccess = true;
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    /**
     * The context given to init; the test ads build their views with it.
     */
    public static Context getContext() {
        return appContext;
    }
}
