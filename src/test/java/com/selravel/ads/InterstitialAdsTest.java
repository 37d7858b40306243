package com.selravel.ads;

import static com.android.billingclient.api.AdsTest.findText;
import static com.android.billingclient.api.AdsTest.sleep;
import static com.android.billingclient.api.AdsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drarania.analyze.AnalyticsSink;
import com.minovex.adsdk.core.DataRepository;
import com.selravel.activity.MainActivity;
import com.selravel.base.App;
import com.selravel.devotion.activity.DodListActivity;
import com.selravel.home.activity.ReadBookResultActivity;
import com.selravel.home.view.fragment.ReadFragment;
import com.selravel.testing.Touch;

import app.ads.AdSdk;
import app.bible.adapter.BibleReadPagerAdapter;
import app.core.network.ApiConfig;
import kjv.bible.tik.en.R;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The "result" interstitial as a user meets it, through the Google stand-in: loaded once the SDK
 * runs, shown over the chapter result screen and Me → Devotion, its show and close reported to
 * analytics. One test in its class: the SDK follows the activities of the process's first App.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {

    @Test
    public void finishingAChapterShowsTheResultInterstitialAndMeDevotionTheNextOne() throws IOException {
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, StandInServer.start(0).getBaseUrl());
        // The SDK has read its config (anchor_ad at the app start) before the first screen.
        waitFor(() -> DataRepository.getInstance().getPlacement("result") != null);
        // A fresh (organic) install opens on the Bible tab; the user reads the chapter to its end.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        ReadFragment chapter = (ReadFragment) ((BibleReadPagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
        waitFor(() -> AdSdk.isAdAvailable("result", "bible_result"));
        AnalyticsSink.clear();
        clearStartedActivities();
        chapter.versesView.scrollToPosition(chapter.versesView.getAdapter().getItemCount() - 1);
        sleep(200);

        Intent opened = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(ReadBookResultActivity.class.getName(), opened.getComponent().getClassName());
        ReadBookResultActivity result = Robolectric.buildActivity(ReadBookResultActivity.class, opened).setup().get();
        TextView ad = findText(result.getWindow().getDecorView(), "Test Ad");
        assertNotNull(ad);
        assertEquals("bible_result", event("adsdk_ad_show").getString("position"));
        Touch.tap(ad);
        sleep(200);
        assertEquals("bible_result", event("adsdk_ad_close").getString("position"));

        // The closed ad loads the next; Me → Devotion shows it.
        waitFor(() -> AdSdk.isAdAvailable("result", "me_devotion"));
        AnalyticsSink.clear();
        Touch.tap(((ViewGroup) main.findViewById(R.id.rl_bottom)).getChildAt(3));
        sleep(1000);
        clearStartedActivities();
        Touch.tap(main.findViewById(R.id.devotionMfiv));
        sleep(200);
        opened = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(DodListActivity.class.getName(), opened.getComponent().getClassName());
        DodListActivity devotion = Robolectric.buildActivity(DodListActivity.class, opened).setup().get();
        assertNotNull(findText(devotion.getWindow().getDecorView(), "Test Ad"));
        assertEquals("me_devotion", event("adsdk_ad_show").getString("position"));
    }

    private static void clearStartedActivities() {
        while (shadowOf(App.instance).getNextStartedActivity() != null) {
        }
    }

    /** The params of the first event of that name. */
    private static Bundle event(String name) {
        for (AnalyticsSink.Event event : AnalyticsSink.getEvents()) {
            if (name.equals(event.name)) {
                return event.params;
            }
        }
        throw new AssertionError("no " + name);
    }
}
