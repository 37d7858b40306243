/*
 * Wraps a purchases-updated listener so each update runs on the main thread through
 * MainThread.run. The purchase list is forwarded as the same reference, with no filtering or
 * copying.
 */
package com.drarania.purchase.listener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Hands purchase updates to the wrapped listener on the main thread.
 */
public class PurchasesUpdatedListenerProxy implements PurchasesUpdatedListener {
    private final PurchasesUpdatedListener listener;

    public PurchasesUpdatedListenerProxy(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        MainThread.run(() -> listener.onPurchasesUpdated(billingResult, purchases));
    }
}
