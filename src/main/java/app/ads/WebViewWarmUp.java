/*
 * Warms up the WebView engine by getting the WebViewFactory provider through reflection and
 * calling its startYourEngines method with true. Any Throwable from the lookup or the call is
 * swallowed, so init never throws to its caller.
 */
package app.ads;

import android.app.Application;
import android.content.Context;

import ads.reflect.ReflectUtil;

public class WebViewWarmUp {

    /**
     * Starts the WebView Chromium engine ahead of its first use.
     */
    public static void init(Application application) {
        startChromiumEngine(application);
    }

    private static void startChromiumEngine(Context context) {
        try {
            Class<?> webViewFactory = Class.forName("android.webkit.WebViewFactory");
            Object webViewProvider = ReflectUtil.invokeStaticMethodNoArgs(webViewFactory, "getProvider");
            ReflectUtil.invokeInstanceMethod(webViewProvider, "startYourEngines", new Class[]{boolean.class}, new Object[]{Boolean.TRUE});
        } catch (Throwable ignored) {
        }
    }
}
