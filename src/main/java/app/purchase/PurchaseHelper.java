/*
 * Wraps a billing SDK for two products. The subscription's state is cached in a static flag, while
 * the result of buying the in-app item is left to the caller's callback. init gives the SDK both
 * product ids and a connect callback. On each successful connection the owned subscriptions are
 * queried to set the flag, and a successful subscription buy sets it too. Callers read the flag
 * through hasValidSubscription.
 */
package app.purchase;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.drarania.purchase.BuyCallback;
import com.drarania.purchase.ConnectedCallback;
import com.drarania.purchase.Error;
import com.drarania.purchase.InitParameter;
import com.drarania.purchase.PurchaseDispatcher;
import com.drarania.purchase.PurchaseSdk;

import java.util.Collections;
import java.util.List;

/**
 * The app's entry to billing: the remove-ads subscription and the in-app purchase that unlocks the
 * podcast. The subscription counts only while billing lists it as purchased; a pending one does
 * not.
 */
public class PurchaseHelper {
    public static final String SUBS_SKU = "remove_ads_subscription";
    public static final String IN_APP_SKU = "podcast_unlock";

    /**
     * Last known state, refreshed when billing connects and when a subscription buy succeeds.
     */
    private static volatile boolean validSubscription;

    /**
     * Holder idiom: the instance is created when getInstance first touches Holder, and class
     * loading makes that thread-safe.
     */
    private static class Holder {
        private static final PurchaseHelper singleton = new PurchaseHelper();
    }

    private PurchaseHelper() {
    }

    public static PurchaseHelper getInstance() {
        return Holder.singleton;
    }

    public void init(Context context) {
        InitParameter initParameter = new InitParameter.Builder(context)
                .setInAppSkuList(Collections.singletonList(IN_APP_SKU))
                .setSubsSkuList(Collections.singletonList(SUBS_SKU))
                .setConnectedCallback(new ConnectedCallback() {
                    @Override
                    public void onSuccess() {
                        // Every successful connection refreshes the cached subscription flag.
                        refreshSubscription();
                    }

                    // A failed connection leaves the flag as it was.
                    @Override
                    public void onFail(Error error) {
                    }
                })
                .build();
        PurchaseSdk.init(initParameter);
    }

    public static boolean hasValidSubscription() {
        return validSubscription;
    }

    public void buySubscription(Activity activity) {
        PurchaseSdk.buy(new PurchaseDispatcher.BuyParams(activity, SUBS_SKU).setBuyCallback(new BuyCallback() {
            @Override
            public void onSuccess(Purchase purchase) {
                // A pending purchase, or one in any other state, does not set the flag. Nothing in
                // this class sets it back to false except refreshSubscription.
                if (isPurchased(purchase, SUBS_SKU)) {
                    validSubscription = true;
                }
            }

            @Override
            public void onFail(Error error) {
            }

            @Override
            public void onPending(Purchase purchase) {
            }
        }));
    }

    public void buyInApp(Activity activity, BuyCallback buyCallback) {
        // The caller's callback receives success, failure and pending for the podcast item; no
        // state is kept here.
        PurchaseSdk.buy(new PurchaseDispatcher.BuyParams(activity, IN_APP_SKU).setBuyCallback(buyCallback));
    }

    public boolean isInAppSku(String sku) {
        return IN_APP_SKU.equals(sku);
    }

    public static String getFirstSku(Purchase purchase) {
        List<String> skus = purchase.getSkus();
        // A purchase with no product ids gives null.
        return skus.isEmpty() ? null : skus.get(0);
    }

    /**
     * A failed query (null) keeps the last known state.
     */
    private static void refreshSubscription() {
        // If billing lists one subscription purchase in the PURCHASED state, the flag becomes
        // true; an empty list makes it false.
        List<Purchase> purchases = PurchaseSdk.queryPurchases(BillingClient.SkuType.SUBS);
        if (purchases == null) {
            return;
        }
        // The result is computed over all purchases and written once, so a reader never sees an
        // intermediate value.
        boolean valid = false;
        for (Purchase purchase : purchases) {
            if (isPurchased(purchase, SUBS_SKU)) {
                valid = true;
            }
        }
        validSubscription = valid;
    }

    private static boolean isPurchased(Purchase purchase, String sku) {
        // Both the state and the product id must match, so a purchased in-app item alone does not
        // count as a subscription.
        return purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains(sku);
    }
}
