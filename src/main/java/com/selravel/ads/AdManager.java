package com.selravel.ads;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdListener;
import com.minovex.adsdk.common.IEventListener;
import com.minovex.adsdk.common.InitListener;
import com.minovex.adsdk.common.util.AdError;
import com.minovex.adsdk.core.config.AdConfigManager;
import com.selravel.base.App;

import app.ads.AdSdk;
import app.ads.SdkConfig;
import app.analytics.AnalyticsEvents;

/**
 * The app's entry to ads. Every call is a no-op (or answers "not ready") while the remove-ads
 * subscription is active. A show goes: newShowId, isAdReady, then show / showAd / showNativeAd
 * with the same show id, placement and position.
 */
public class AdManager {
    private static final String PRODUCTION_ID = "kjv_bible";
    private static final String LOCAL_CONFIG_PATH = "ad/ad_config.json";
    private static final String LOCAL_UAC_PATH = "ad/ad_uac.json";

    /** Started by AppStartup's anchor_ad task. */
    public static void init(Application app) {
        if (!isAdEnabled()) {
            return;
        }
        com.minovex.adsdk.common.AdSdk.getInstance().init(app);
        AdConfigManager.getInstance().registerActivityListener();
        SdkConfig config = new SdkConfig.Builder(app)
                .setProductionId(PRODUCTION_ID)
                .setLocalDomainConfigPath(LOCAL_CONFIG_PATH)
                .setLocalUacPath(LOCAL_UAC_PATH)
                .setInstallTime(getInstallTime(app))
                .setEventListener(new IEventListener() {
                    @Override
                    public void sendEvent(String eventName, Bundle params) {
                        AnalyticsEvents.logBundleEvent(eventName, params);
                    }

                    @Override
                    public void setEventProperty(String key, String value) {
                        AnalyticsEvents.logEventWithKeyValue("ad_event_property", key, value);
                    }
                })
                .build();
        AdSdk.init(config, new InitListener() {
            /** The result screens and Me → Devotion show the "result" interstitial only when ready: it is loaded once the SDK runs (a closed one loads the next). */
            @Override
            public void onSuccess() {
                reportEvent("result");
            }

            @Override
            public void onError(AdError error) {
            }
        });
    }

    /** The app's first install time; now where the package manager cannot tell (SdkConfig needs > 0). */
    private static long getInstallTime(Application app) {
        try {
            long time = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
            if (time > 0) {
                return time;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /** No ads once the remove-ads subscription is active. */
    public static boolean isAdEnabled() {
        return !App.isPro();
    }

    /** A fresh id that ties one ready check to its show. */
    public static String newShowId() {
        return AdSdk.generateUuid();
    }

    public static boolean isAdReady(String showId, String placement, String position) {
        return isAdEnabled() && AdSdk.isReady(placement, position, showId);
    }

    public static void show(String showId, String placement, String position) {
        if (isAdEnabled()) {
            AdSdk.show(placement, position, showId);
        }
    }

    /** The listener hears the events of this show (onADClose when the ad is closed). */
    public static void showAd(String showId, String placement, AdListener listener, String position) {
        if (!isAdEnabled()) {
            return;
        }
        AdSdk.registerListener(placement, listener);
        AdSdk.show(placement, position, showId);
    }

    public static void showNativeAd(String showId, String placement, ViewGroup container, String position) {
        if (isAdEnabled()) {
            AdSdk.showNative(placement, container, position, showId);
        }
    }

    /** Loads the placement; the listener hears onADLoaded when an ad is ready. */
    public static void loadAd(String placement, AdListener listener) {
        if (!isAdEnabled()) {
            return;
        }
        AdSdk.registerListener(placement, listener);
        AdSdk.load(placement);
    }

    public static void destroyAd(String placement) {
        AdSdk.destroy(placement);
    }

    /** The screen reached a point where the placement's ad may follow: it is loaded ahead. */
    public static void reportEvent(String placement) {
        if (isAdEnabled()) {
            AdSdk.load(placement);
        }
    }
}
