/*
 * Follows Me → Remove Ads on the main screen and taps the remove-ads item three times. With
 * nothing owned, the first tap leaves no valid subscription. With a purchased subscription in
 * BillingClient.ownedPurchases, the second tap acknowledges it and makes the subscription valid.
 * The third tap then shows the already-subscribed toast. Every step goes through idle(), which
 * waits out the real-time click throttle before running the looper.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.selravel.activity.MainActivity;
import com.selravel.testing.Touch;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.purchase.PurchaseHelper;
import kjv.bible.tik.en.R;

/**
 * In this package so it can make the billing stand-in paid: Me → Remove Ads.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    @After
    public void tearDown() {
        BillingClient.ownedPurchases.clear();
    }

    /** Past the button's 500 ms click throttle, which counts real time. */
    private static void idle() throws InterruptedException {
        // Real time must pass for the throttle, and the looper clock is advanced by the same 600
        // ms so delayed posts fall due as well.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void meRemoveAdsEndsUnpaidUntilBoughtThenSaysItIsAlreadySubscribed() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The fourth bottom bar child, index 3, is the Me tab that holds removeAdsMfiv.
        Touch.tap(((ViewGroup) activity.findViewById(R.id.rl_bottom)).getChildAt(3));
        idle();

        Touch.tap(activity.findViewById(R.id.removeAdsMfiv));
        idle();
        assertFalse(PurchaseHelper.hasValidSubscription());

        Purchase paid = new Purchase(PurchaseHelper.SUBS_SKU, BillingClient.SkuType.SUBS, "paid-token", Purchase.PurchaseState.PURCHASED);
        BillingClient.ownedPurchases.add(paid);
        Touch.tap(activity.findViewById(R.id.removeAdsMfiv));
        idle();
        assertTrue(paid.isAcknowledged());
        assertTrue(PurchaseHelper.hasValidSubscription());

        // A third tap, now that a valid subscription exists, is what brings the
        // purchase_have_subscription toast.
        Touch.tap(activity.findViewById(R.id.removeAdsMfiv));
        idle();
        assertEquals(activity.getString(R.string.purchase_have_subscription), ShadowToast.getTextOfLatestToast());
    }
}
