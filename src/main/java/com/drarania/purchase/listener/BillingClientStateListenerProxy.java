/*
 * Wraps a connection-state listener so both of its events, setup finished and service
 * disconnected, reach it on the main thread through MainThread.run. The result object is forwarded
 * unchanged, and the wrapped listener must not be null.
 */
package com.drarania.purchase.listener;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Hands the connection state to the wrapped listener on the main thread.
 */
public class BillingClientStateListenerProxy implements BillingClientStateListener {
    private final BillingClientStateListener listener;

    public BillingClientStateListenerProxy(BillingClientStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        MainThread.run(() -> listener.onBillingSetupFinished(billingResult));
    }

    @Override
    public void onBillingServiceDisconnected() {
        MainThread.run(listener::onBillingServiceDisconnected);
    }
}
