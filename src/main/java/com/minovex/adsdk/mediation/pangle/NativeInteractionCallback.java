/*
 * Receives interaction events for a Pangle native ad shown on the native interstitial screen and
 * passes the show event to the owning callback's adapter with that callback's ad unit and request
 * ids; clicks are only logged.
 */
package com.minovex.adsdk.mediation.pangle;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionCallback;
import com.minovex.adsdk.common.util.Logger;

import java.util.ArrayList;

class NativeInteractionCallback extends PAGNativeAdInteractionCallback {

    /**
     * Supplies the adapter, ad unit id and request id used when the show is reported.
     */
    final NativeInterstitialCallback outer;
    final ArrayList clickViews;

    NativeInteractionCallback(NativeInterstitialCallback outer, ArrayList clickViews) {
        this.outer = outer;
        this.clickViews = clickViews;
    }

    @Override
    public void onAdClicked() {
        if(Logger.isEnabled()){
            Logger.debug("ADSDK_PangleAdapter", "doShowNativeAd onAdClicked, adUnitId:"+ outer.adUnitId);
        }
    }

    @Override
    public void onAdDismissed() {
        super.onAdDismissed();
    }

    @Override
    public void onAdShowed() {
        if(Logger.isEnabled()){
            Logger.debug("ADSDK_PangleAdapter", "doShowNativeAd onAdShow, adUnitId:"+ outer.adUnitId);
        }
        this.clickViews.clear();
        this.outer.adapter.notifyAdShowReceived(outer.adUnitId, outer.requestId, false);
    }

}
