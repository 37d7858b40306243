package com.minovex.adsdk.common.nativeview;

import android.view.View;

/**
 * The adapter's side of a native ad shown full screen by NativeInterstitialActivity.
 */
public interface NativeViewBinder {

    /**
     * Fills view (the screen's content) from ad and returns the view to show, or null after
     * reporting a show error.
     */
    View createView(Object ad, View view);

    void onClose(String adUnitId, Object ad);

    void onShowError(String adUnitId, String msg, Object ad);
}
