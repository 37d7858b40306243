/*
 * Hosts one native ad in a list row, using the ad type and placement from the AdConfig given by
 * setData. Attaching to a window starts loadAd, which shows an ad at once when AdManager reports
 * one ready and otherwise puts the view in a static per-adType queue. Only one load per ad type
 * runs at a time; each result goes to the head of the queue and then starts the next load while
 * slots remain. Detaching takes the view out of its queue, destroys the ad for its type and clears
 * the container.
 */
package com.selravel.detail.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovex.adsdk.common.AdListener;
import com.minovex.adsdk.common.util.AdError;
import com.selravel.ads.AdConfig;
import com.selravel.ads.AdManager;
import com.selravel.base.theme.ThemeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdSdk;

import ui.background.RoundedBackgroundDrawable;
import ui.background.SolidFill;
import ui.background.BorderStroke;

import kjv.bible.tik.en.R;

import app.ui.view.binding.DetailAdBinding;

public class DetailAdView extends RelativeLayout {

    /** The slots waiting for their adType's load, first asker first. */
    private static final Map<String, List<DetailAdView>> waitingSlots = new HashMap<>();

    private final DetailAdBinding binding;
    /**
     * Must be set through setData before the view is attached; while it is null, attaching loads
     * nothing.
     */
    private AdConfig adData;

    public DetailAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DetailAdBinding.inflate(LayoutInflater.from(getContext()), this);
    }


    /**
     * Only the slot that makes the queue non-empty starts a load; later slots wait for the chain.
     * For example, with two slots of one ad type and no ready ad, the first sees size 1 and loads,
     * while the second sees size 2 and only waits.
     */
    private void loadAd() {
        if (adData != null) {
            String adType = adData.getAdType();
            String placement = adData.getPlacement();
            // A fresh show id is made for each attempt and used for both the readiness check and
            // showAd.
            String provider = AdManager.newShowId();
            if (AdManager.isAdReady(provider, adType, placement)) {
                showAd(provider);
            } else {
                List<DetailAdView> waiting = waitingSlots.computeIfAbsent(adType, key -> new ArrayList<>());
                waiting.add(this);
                if (waiting.size() == 1) {
                    loadForWaitingSlots(adType);
                }
            }
        }
    }

    /**
     * The SDK tells one listener per adType of a load, so slots that ask at once (two on the
     * Today page) wait in turn: a load goes to the slot that asked first, then the next one loads.
     */
    private static void loadForWaitingSlots(String adType) {
        AdManager.loadAd(adType, new AdListener() {
            @Override
            public void onADLoaded(String adId) {
                // The map entry for the type is created in loadAd and never removed, so the list
                // exists here; it can be empty if every waiting slot detached.
                List<DetailAdView> waiting = waitingSlots.get(adType);
                if (waiting.isEmpty()) {
                    return;
                }
                // The head slot gets this load under a fresh show id; the next load starts only
                // after the listener is cleared.
                DetailAdView slot = waiting.remove(0);
                String provider = AdManager.newShowId();
                slot.showAd(provider);
                // After the load, passes null as the listener for this adType.
                AdSdk.registerListener(adType, null);
                if (!waiting.isEmpty()) {
                    loadForWaitingSlots(adType);
                }
            }

            @Override
            public void onError(String platform, AdError error) {
                // A failed load ends the first slot's turn without an ad; the next one loads.
                List<DetailAdView> waiting = waitingSlots.get(adType);
                if (!waiting.isEmpty()) {
                    waiting.remove(0);
                }
                AdSdk.registerListener(adType, null);
                if (!waiting.isEmpty()) {
                    loadForWaitingSlots(adType);
                }
            }
        });
    }

    /**
     * Unhides the container and lets AdManager fill it, then styles it. Styling has to follow the
     * show because it looks up the ad's views inside the container.
     */
    private void showAd(String provider) {
        binding.adContainer.setVisibility(VISIBLE);
        AdManager.showNativeAd(provider, adData.getAdType(), binding.adContainer, adData.getPlacement());
        applyAdStyle();
    }

    /**
     * Each view is looked up by id and skipped when the shown ad layout lacks it. Colours are read
     * from the theme attributes at call time.
     */
    public void applyAdStyle(){
        ThemeHelper helper = ThemeHelper.getInstance();
        TextView adTitleTv = binding.adContainer.findViewById(R.id.adTitleTv);
        if(adTitleTv != null) {
            adTitleTv.setTextColor(helper.getColor(R.attr.commonTextTitle));
        }
        TextView adDescTv = binding.adContainer.findViewById(R.id.adDescTv);
        if(adDescTv != null) {
            adDescTv.setTextColor(helper.getColor(R.attr.commonTextContentLight));
        }
        Button adBtn = binding.adContainer.findViewById(R.id.adBtn);
        if(adBtn != null) {
            adBtn.setTextColor(helper.getColor(R.attr.commonTextAntiWhite1));
            helper.tintBackground(adBtn, R.attr.commonThemeGreen, true);
        }
        View adRootView = binding.adContainer.findViewById(R.id.adRootView);
        if(adRootView != null) {
            adRootView.setBackground(new RoundedBackgroundDrawable(getResources().getDimension(R.dimen.qb_px_8), new SolidFill(helper.getColor(R.attr.commonNativeAdBg)),
                    new BorderStroke(helper.getColor(R.attr.commonNativeAdBorderBg), getResources().getDimension(R.dimen.qb_px_1))));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the placement's ad (destroy takes the placement name, getAdType) and empties the
        // container. Reattaching loads again.
        if (adData != null) {
            // Leaving the queue keeps a later load from being handed to a slot that is no longer
            // attached.
            List<DetailAdView> waiting = waitingSlots.get(adData.getAdType());
            if (waiting != null) {
                waiting.remove(this);
            }
            AdManager.destroyAd(adData.getAdType());
        }
        binding.adContainer.removeAllViews();
    }

    public void setData(AdConfig data) {
        this.adData = data;
    }

    /**
     * Needs the container's layout params to be MarginLayoutParams, or the cast throws. Keeps the
     * start and end margins, sets the top and sets the bottom to 0.
     */
    public void setMarginTop(int top) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.adContainer.getLayoutParams();
        params.setMargins(params.getMarginStart(), top, params.getMarginEnd(), 0);
        binding.adContainer.setLayoutParams(params);
    }
}
