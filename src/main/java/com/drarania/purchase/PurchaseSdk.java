package com.drarania.purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * The library's public entry: the app starts billing and buys through here.
 */
public final class PurchaseSdk {

    private PurchaseSdk() {
    }

    public static void init(InitParameter initParameter) {
        PurchaseDispatcher.get().init(initParameter);
    }

    public static boolean isConnectionSuccess() {
        return PurchaseDispatcher.get().icConnectionSuccess();
    }

    public static void buy(PurchaseDispatcher.BuyParams buyParams) {
        PurchaseDispatcher.get().buy(buyParams);
    }

    /**
     * Null when not connected or the query failed.
     */
    public static List<Purchase> queryPurchases(@BillingClient.SkuType String skuType) {
        return PurchaseDispatcher.get().queryPurchases(skuType);
    }
}
