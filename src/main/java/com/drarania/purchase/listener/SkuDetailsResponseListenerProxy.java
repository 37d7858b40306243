/*
 * Wraps a SKU-details listener so its response runs on the main thread through MainThread.run. The
 * result and the details list pass through as the same objects, so the listener may update views
 * directly.
 */
package com.drarania.purchase.listener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Hands SKU details to the wrapped listener on the main thread.
 */
public class SkuDetailsResponseListenerProxy implements SkuDetailsResponseListener {
    private final SkuDetailsResponseListener listener;

    public SkuDetailsResponseListenerProxy(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        MainThread.run(() -> listener.onSkuDetailsResponse(billingResult, skuDetailsList));
    }
}
