/*
 * Wraps a consume listener so its answer, the BillingResult and the consumed purchase token,
 * reaches it on the main thread through MainThread.run. The call runs at once or is posted.
 */
package com.drarania.purchase.listener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

/**
 * Hands the consume answer to the wrapped listener on the main thread.
 */
public class ConsumeResponseListenerProxy implements ConsumeResponseListener {
    private final ConsumeResponseListener listener;

    public ConsumeResponseListenerProxy(ConsumeResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        MainThread.run(() -> listener.onConsumeResponse(billingResult, purchaseToken));
    }
}
