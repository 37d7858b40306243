/*
 * Walks PurchaseHelper's subscription buy through three contents of BillingClient.ownedPurchases:
 * empty, a pending subscription, then a purchased one. Each buySubscription is followed by an idle
 * of the main looper so the billing results reach the helper before the asserts. With nothing
 * owned the buy fails with USER_CANCELED. The pending purchase stays unacknowledged and grants
 * nothing. Only the purchased one is acknowledged and makes hasValidSubscription true. The static
 * list is cleared after the test.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drarania.purchase.BuyCallback;
import com.drarania.purchase.Error;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.purchase.PurchaseHelper;

/**
 * In this package so it can make the billing stand-in own purchases.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseHelperTest {

    @After
    public void tearDown() {
        BillingClient.ownedPurchases.clear();
    }

    @Test
    public void subscriptionIsValidOnlyOnceAPurchasedOneIsBoughtAndAcknowledged() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PurchaseHelper helper = PurchaseHelper.getInstance();
        // The helper is initialised and the looper idled before any buy, so whatever the setup
        // leaves queued has run first.
        helper.init(activity);
        idle();

        // Unpaid: the buy ends without a purchase.
        final Error[] failure = new Error[1];
        final Purchase[] bought = new Purchase[1];
        // The one-element arrays let the anonymous callback hand its result to the asserts;
        // onPending also writes bought, so a pending result would fail the assertNull as a success
        // would.
        helper.buyInApp(activity, new BuyCallback() {
            @Override
            public void onSuccess(Purchase purchase) {
                bought[0] = purchase;
            }

            @Override
            public void onFail(Error error) {
                failure[0] = error;
            }

            @Override
            public void onPending(Purchase purchase) {
                bought[0] = purchase;
            }
        });
        helper.buySubscription(activity);
        idle();
        assertNull(bought[0]);
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, failure[0].getCode());
        assertFalse(PurchaseHelper.hasValidSubscription());

        // A pending subscription is not granted.
        Purchase pending = new Purchase(PurchaseHelper.SUBS_SKU, BillingClient.SkuType.SUBS, "pending-token", Purchase.PurchaseState.PENDING);
        BillingClient.ownedPurchases.add(pending);
        helper.buySubscription(activity);
        idle();
        assertFalse(pending.isAcknowledged());
        assertFalse(PurchaseHelper.hasValidSubscription());

        // Paid: the purchase is acknowledged and the subscription is valid.
        BillingClient.ownedPurchases.clear();
        Purchase paid = new Purchase(PurchaseHelper.SUBS_SKU, BillingClient.SkuType.SUBS, "paid-token", Purchase.PurchaseState.PURCHASED);
        BillingClient.ownedPurchases.add(paid);
        helper.buySubscription(activity);
        idle();
        assertTrue(paid.isAcknowledged());
        assertTrue(PurchaseHelper.hasValidSubscription());
    }

    /**
     * idle() runs only what is already due; it does not advance the looper's clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
