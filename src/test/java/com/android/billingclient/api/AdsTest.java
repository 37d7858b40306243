package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drarania.analyze.AnalyticsSink;
import com.google.android.gms.ads.MobileAds;
import com.minovex.adsdk.core.DataRepository;
import com.selravel.activity.MainActivity;
import com.selravel.base.App;
import com.selravel.home.activity.ReadBookResultActivity;
import com.selravel.notification.reminder.NightReminder;

import app.core.network.ApiConfig;
import app.prefs.Prefs;
import app.purchase.PurchaseHelper;
import kjv.bible.tik.en.R;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * The native ads as a user meets them: AppStartup's anchor_ad starts the SDK (AdManager.init),
 * and the Today tab's verse and devotion pages show the "contentNative" ad in their DetailAdView
 * slots, through the ad network stand-ins. In this package so it can make the billing stand-in
 * own the remove-ads subscription. The result interstitial: com.selravel.ads.InterstitialAdsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start(0);
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, server.getBaseUrl());
    }

    @Before
    public void startUp() {
        // A campaign install opens on the Today tab; 23:59 keeps it morning.
        Prefs.putString("key_af_status", "Non-organic");
        NightReminder.getInstance().saveTime(23, 59);
        Prefs.putBoolean(NightReminder.getInstance().getUserSetKey(), true);
        // The SDK has read its config (anchor_ad at the app start) before the first screen.
        waitFor(() -> DataRepository.getInstance().getPlacement("contentNative") != null);
        AnalyticsSink.clear();
    }

    /** The Today tabs opened, closed after each test: a slot still waiting holds up the next. */
    private static final List<ActivityController<MainActivity>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        MobileAds.hasFill = true;
        BillingClient.ownedPurchases.clear();
        PurchaseHelper.getInstance().init(App.instance);
        idle();
    }

    @Test
    public void theTodayTabsVerseAndDevotionPagesShowANativeAdInTheirSlots() {
        MainActivity activity = openTodayTab();
        waitFor(() -> findText(activity.findViewById(R.id.adView), "Test Ad") != null);
        assertEquals("home_vod_detail", adEvent("adsdk_ad_show").getString("position"));

        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        waitFor(() -> "home_dod_detail".equals(lastAdShowPosition()));
        assertNotNull(findText(pager.getChildAt(0), "Test Ad"));
        assertNotNull(findText(pager.getChildAt(1), "Test Ad"));
    }

    @Test
    public void withNoFillTheSlotStaysEmpty() {
        MobileAds.hasFill = false;
        MainActivity activity = openTodayTab();
        // The slot asked for its ad; the network's answer comes on the main thread.
        waitFor(() -> adEvent("adsdk_ad_is_ready") != null);
        sleep(1000);
        assertEquals(null, findText(activity.getWindow().getDecorView(), "Test Ad"));
        assertEquals(null, adEvent("adsdk_ad_show"));
    }

    @Test
    public void afterALoadWithNoFillTheNextScreensSlotLoadsItsAd() {
        MobileAds.hasFill = false;
        openTodayTab();
        waitFor(() -> adEvent("adsdk_ad_is_ready") != null);
        sleep(1000);

        // The network has ads again when the Today tab is opened anew.
        MobileAds.hasFill = true;
        MainActivity activity = openTodayTab();
        waitFor(() -> findText(activity.findViewById(R.id.adView), "Test Ad") != null);
    }

    @Test
    public void withTheRemoveAdsSubscriptionNoAdLoadsOnTheseScreens() {
        BillingClient.ownedPurchases.add(new Purchase(PurchaseHelper.SUBS_SKU, BillingClient.SkuType.SUBS, "paid-token", Purchase.PurchaseState.PURCHASED));
        PurchaseHelper.getInstance().init(App.instance);
        waitFor(App::isPro);

        MainActivity activity = openTodayTab();
        waitFor(() -> activity.findViewById(R.id.verseContent) != null && ((TextView) activity.findViewById(R.id.verseContent)).length() > 0);
        while (shadowOf(App.instance).getNextStartedActivity() != null) {
        }
        ReadBookResultActivity.start(activity, 0, 1);
        ReadBookResultActivity result = Robolectric.buildActivity(ReadBookResultActivity.class, shadowOf(App.instance).getNextStartedActivity()).setup().get();
        sleep(1000);
        assertEquals(null, findText(activity.getWindow().getDecorView(), "Test Ad"));
        assertEquals(null, findText(result.getWindow().getDecorView(), "Test Ad"));
        for (AnalyticsSink.Event event : AnalyticsSink.getEvents()) {
            assertFalse(event.name, event.name.startsWith("adsdk_ad"));
        }
    }

    /** The Today tab on its verse page (the page chosen last is kept for the process). */
    private static MainActivity openTodayTab() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(screen);
        MainActivity activity = screen.get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0);
        return activity;
    }

    private static String lastAdShowPosition() {
        String position = null;
        for (AnalyticsSink.Event event : AnalyticsSink.getEvents()) {
            if ("adsdk_ad_show".equals(event.name)) {
                position = event.params.getString("position");
            }
        }
        return position;
    }

    /** The params of the first ad SDK event of that name, or null. */
    static android.os.Bundle adEvent(String name) {
        for (AnalyticsSink.Event event : AnalyticsSink.getEvents()) {
            if (name.equals(event.name)) {
                return event.params;
            }
        }
        return null;
    }

    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            sleep(30);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Real time passes (the SDK's threads, click throttles, its show interval) while the main looper runs. */
    public static void sleep(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (System.currentTimeMillis() < end);
    }

    public static TextView findText(View view, String text) {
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
