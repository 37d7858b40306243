/*
 * Binds a loaded Pangle native ad into a supplied layout for the native interstitial screen and
 * relays that screen's close and show-error events to the adapter. createView fills the title,
 * description, icon, call-to-action, ad logo and media slots that the layout has. It then
 * registers the root as clickable and attaches a NativeInteractionCallback built from this object,
 * so later show events reach the same adapter with the same ad unit and request ids.
 */
package com.minovex.adsdk.mediation.pangle;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGMediaView;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.minovex.adsdk.common.nativeview.NativeViewBinder;
import com.minovex.adsdk.common.util.AdError;

import java.util.ArrayList;
import java.util.List;

class NativeInterstitialCallback implements NativeViewBinder {
    /**
     * Receives everything this class reports, including the show event relayed through
     * NativeInteractionCallback's outer field.
     */
    final PangleAdapter adapter;
    final String adUnitId;
    final String requestId;

    NativeInterstitialCallback(PangleAdapter adapter, String adUnitId,String requestId) {
        this.adapter = adapter;
        this.adUnitId = adUnitId;
        this.requestId = requestId;
    }

    @Override
    public void onClose(String unitId, Object ad) {
        adapter.notifyAdClose(unitId, requestId);
    }

    @Override
    public void onShowError(String unitId, String message, Object ad) {
        // The ad object is not read; only the message reaches the adapter, wrapped as SHOW_FAILED.
        adapter.notifyShowError(unitId, AdError.SHOW_FAILED.withMessage(message));
    }

    @Override
    public View createView(Object ad, View view) {
        // The cast lets null through to the check below, but any object that is not a PAGNativeAd
        // throws ClassCastException here.
        PAGNativeAd nativeAd = (PAGNativeAd) ad;
        if (nativeAd == null) {
            // Each failure path reports SHOW_FAILED and returns null, so no view is produced.
            adapter.notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("ad is null"));
            return null;
        } else {
            PAGNativeAdData adData = nativeAd.getNativeAdData();
            if (adData == null) {
                adapter.notifyShowError(adUnitId, AdError.SHOW_FAILED.withMessage("adData is null"));
                return null;
            } else {
                NativeAdViewHolder holder = NativeAdViewHolder.fromView(view);
                // The root is always clickable; the call-to-action joins it only when the layout
                // has one.
                List clickViews = new ArrayList();
                clickViews.add(holder.rootView);
                if (holder.titleView != null) {
                    holder.titleView.setText(adData.getTitle());
                }

                if (holder.descView != null) {
                    holder.descView.setText(adData.getDescription());
                }

                if (holder.iconContainer != null) {
                    // A fresh ImageView replaces whatever the icon slot held and stays blank when
                    // the icon or its URL is missing or empty, because Glide is started only for a
                    // non-empty URL.
                    ImageView imageView = new ImageView(adapter.getApplicationCtx());
                    holder.iconContainer.removeAllViews();
                    holder.iconContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    if (adData.getIcon() != null && !TextUtils.isEmpty(adData.getIcon().getImageUrl())) {
                        Glide.with(imageView).load(adData.getIcon().getImageUrl()).into(imageView);
                    }
                }

                if (holder.ctaView != null) {
                    holder.ctaView.setText(adData.getButtonText());
                    clickViews.add(holder.ctaView);
                }

                if (holder.adLogoContainer != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    holder.adLogoContainer.removeAllViews();
                    holder.adLogoContainer.addView(adData.getAdLogoView(), layoutParams);
                }

                // Holds the media view only when both the slot and the ad's media view exist;
                // otherwise registration gets an empty creative list.
                ArrayList creativeViews = new ArrayList();
                if (holder.mediaContainer != null) {
                    holder.mediaContainer.removeAllViews();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    PAGMediaView mMediaView = adData.getMediaView();
                    if (mMediaView != null) {
                        holder.mediaContainer.removeAllViews();
                        holder.mediaContainer.addView(mMediaView, layoutParams);
                        creativeViews.add(mMediaView);
                    }

                }
                // The root is the interaction container, no dismiss view is given, and this object
                // is passed on so the show callback reports through the same adapter and ids.
                nativeAd.registerViewForInteraction((ViewGroup) holder.rootView, creativeViews, clickViews, (View) null, new NativeInteractionCallback(this, creativeViews));
                return holder.rootView;
            }
        }
    }
}
