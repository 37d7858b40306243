/*
 * Checks that a bought podcast unlock opens the podcast list for listening. An owned in-app
 * purchase is put in the static BillingClient.ownedPurchases before the list screen is built. The
 * test then taps the unlock button and the buy button of the dialog tagged "purchase", running the
 * main looper after each tap. It expects DownloadStore to report the purchase, the unlock layout
 * to be gone and the listen-today button to show. The tear-down empties the list so the purchase
 * does not reach later tests.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selravel.podcast.view.activity.PodcastListActivity;
import com.selravel.testing.Touch;

import app.podcast.data.DownloadStore;
import app.purchase.PurchaseHelper;
import kjv.bible.tik.en.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * In this package so it can make the billing stand-in paid: the podcast's unlock, bought, opens
 * every day.
 */
@RunWith(RobolectricTestRunner.class)
public class PodcastUnlockTest {

    @After
    public void tearDown() {
        BillingClient.ownedPurchases.clear();
    }

    @Test
    public void aPaidUnlockOpensThePodcast() {
        // Owning the purchase before the screen opens does not unlock it by itself: the check
        // below expects the unlock layout still visible until the buy is made.
        BillingClient.ownedPurchases.add(new Purchase(PurchaseHelper.IN_APP_SKU, BillingClient.SkuType.INAPP, "podcast-token", Purchase.PurchaseState.PURCHASED));
        PodcastListActivity list = Robolectric.buildActivity(PodcastListActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.unlockLayout).getVisibility());

        Touch.tap(list.findViewById(R.id.unlockBtn));
        idle();
        // The dialog is found by its "purchase" tag, so the idle above must have let the fragment
        // manager add it, or getView() below is reached on null.
        Fragment dialog = list.getSupportFragmentManager().findFragmentByTag("purchase");
        Touch.tap(dialog.getView().findViewById(R.id.podcast_purchase_buy));
        idle();

        assertTrue(DownloadStore.getInstance().isPurchased());
        assertEquals(View.GONE, list.findViewById(R.id.unlockLayout).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.listenTodayBtn).getVisibility());
    }

    /**
     * idle() runs only the tasks already due on the main looper; it does not move the looper's
     * clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
