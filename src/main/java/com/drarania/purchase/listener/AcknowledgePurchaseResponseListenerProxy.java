/*
 * Wraps a listener so the acknowledge result reaches it through MainThread.run. The call runs
 * directly when the billing library already calls on the main thread, and is posted there
 * otherwise. The BillingResult is passed on unchanged.
 */
package com.drarania.purchase.listener;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Hands the acknowledge answer to the wrapped listener on the main thread.
 */
public class AcknowledgePurchaseResponseListenerProxy implements AcknowledgePurchaseResponseListener {
    private final AcknowledgePurchaseResponseListener listener;

    public AcknowledgePurchaseResponseListenerProxy(AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        MainThread.run(() -> listener.onAcknowledgePurchaseResponse(billingResult));
    }
}
