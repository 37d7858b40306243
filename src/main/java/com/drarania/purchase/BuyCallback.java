/*
 * Receives the outcome of one purchase flow: success, failure or pending.
 */
package com.drarania.purchase;

import com.android.billingclient.api.Purchase;

public interface BuyCallback {
    void onSuccess(Purchase purchase);
    void onFail(Error error);
    void onPending(Purchase purchase);

}
