package com.drarania.purchase;

import com.android.billingclient.api.Purchase;

/**
 * Told when a purchase that was PENDING has gone through, with the configured SKU it holds.
 */
public interface PendingPurchaseFinishCallback {
    void onPendingPurchaseFinished(Purchase purchase, String skuId);
}
