package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minovex.adsdk.common.AdListener;
import com.minovex.adsdk.core.config.AdConfigManager;
import com.minovex.adsdk.core.config.local.LocalConfigLoader;
import com.minovex.adsdk.core.config.local.LocalPriceLoader;
import com.minovex.adsdk.core.config.local.LocalUacLoader;
import com.minovex.adsdk.core.config.remote.BaseRemoteConfig;
import com.selravel.ads.AdManager;

import ads.sdk.support.AdConfigPrefs;
import app.ads.SdkConfig;
import app.core.network.ApiConfig;
import app.purchase.PurchaseHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The ads as AppStartup's anchor_ad starts them (AdManager.init), through the ad network
 * stand-ins. In this package so it can make the billing stand-in own the remove-ads subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static StandInServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty(ApiConfig.BASE_URL_PROPERTY, server.getBaseUrl());
        }
    }

    @After
    public void tearDown() {
        BillingClient.ownedPurchases.clear();
    }

    @Test
    public void afterTheStartTheConfigServerAnswersTheResultInterstitialShowsAndANativeFillsItsSlot() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.init(app);
        waitFor(() -> AdConfigManager.getInstance().isReady());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The SDK's remote loaders take the stand-in server's answers. (The app skips them:
        // SdkConfig.isAdsEnabled() is always true, which AdConfigManager takes as "local config only".)
        SdkConfig config = AdConfigManager.getInstance().getConfig();
        assertEquals(server.getBaseUrl(), config.getMatrixUrl());

        List<BaseRemoteConfig.ConfigResult> results = Collections.synchronizedList(new ArrayList<>());
        List<BaseRemoteConfig> loaders = Arrays.asList(new LocalConfigLoader().createRemote(config),
                new LocalPriceLoader().createRemote(config), new LocalUacLoader().createRemote(config));
        for (BaseRemoteConfig loader : loaders) {
            loader.load(new BaseRemoteConfig.Callback() {
                @Override
                public void onError(BaseRemoteConfig.ErrorResult errorResult) {
                    throw new AssertionError(errorResult.getCode() + " " + errorResult.getMessage());
                }

                @Override
                public void onSuccess(BaseRemoteConfig.ConfigResult configResult) {
                    results.add(configResult);
                }
            });
        }
        waitFor(() -> results.size() == 3);
        assertEquals("standin-1", AdConfigPrefs.getAdConfigId(app));
        assertEquals("standin-1", AdConfigPrefs.getUacVersionId(app));
        assertTrue(new File(config.getConfigFilePath()).exists());

        List<String> events = Collections.synchronizedList(new ArrayList<>());
        AdManager.loadAd("result", new AdListener() {
            @Override
            public void onADLoaded(String platform) {
                events.add("loaded");
            }

            @Override
            public void onADShow(String platform) {
                events.add("show");
            }

            @Override
            public void onADClose(String platform) {
                events.add("close");
            }
        });
        waitFor(() -> events.contains("loaded"));
        String showId = AdManager.newShowId();
        assertTrue(AdManager.isAdReady(showId, "result", "bible_result"));
        AdManager.show(showId, "result", "bible_result");
        idle();
        TextView ad = findText(activity.getWindow().getDecorView(), "Test Ad");
        assertEquals("[loaded, show]", events.toString());
        ad.performClick();
        waitFor(() -> events.contains("close"));
        // After the close the placement loads its next ad.
        assertEquals("[loaded, show, close]", events.subList(0, 3).toString());

        boolean[] nativeLoaded = new boolean[1];
        AdManager.loadAd("contentNative", new AdListener() {
            @Override
            public void onADLoaded(String platform) {
                nativeLoaded[0] = true;
            }
        });
        waitFor(() -> nativeLoaded[0]);
        FrameLayout slot = new FrameLayout(activity);
        String nativeShowId = AdManager.newShowId();
        assertTrue(AdManager.isAdReady(nativeShowId, "contentNative", "home_dod_detail"));
        AdManager.showNativeAd(nativeShowId, "contentNative", slot, "home_dod_detail");
        assertNotNull(findText(slot, "Test Ad"));
    }


    @Test
    public void withTheRemoveAdsSubscriptionNoAdLoads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingClient.ownedPurchases.add(new Purchase(PurchaseHelper.SUBS_SKU, BillingClient.SkuType.SUBS, "paid-token", Purchase.PurchaseState.PURCHASED));
        PurchaseHelper.getInstance().init(activity);
        idle();
        assertFalse(AdManager.isAdEnabled());

        boolean[] loaded = new boolean[1];
        AdManager.loadAd("result", new AdListener() {
            @Override
            public void onADLoaded(String platform) {
                loaded[0] = true;
            }
        });
        SystemClock.sleep(500);
        idle();
        assertFalse(loaded[0]);
        assertFalse(AdManager.isAdReady(AdManager.newShowId(), "result", "bible_result"));

        // Unpaid again for the other tests.
        BillingClient.ownedPurchases.clear();
        PurchaseHelper.getInstance().init(activity);
        idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
