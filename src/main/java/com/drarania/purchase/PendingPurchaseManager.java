/*
 * Keeps a persisted set of purchase tokens that were pending and reports each one once its
 * purchase finishes. init stores the finish callback, the storage proxy and the combined in-app
 * and subscription SKU ids, and it must run before any other call. addPendingPurchaseToken records
 * a token. dealPendingPurchases later queries all purchases and skips those still pending. For
 * each recorded token whose purchase lists a configured SKU id, it calls the finish callback and
 * removes the token.
 */
package com.drarania.purchase;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PendingPurchaseManager {
    public static final String PENDING_PURCHASE_KEY = "pending_purchases";
    private static final String TAG = "PendingPurchaseManager";
    /**
     * Holder idiom: the instance is created when get first loads Holder, and class initialization
     * ensures that creation happens only once.
     */
    private static class Holder {
        private static final PendingPurchaseManager singleton = new PendingPurchaseManager();
    }

    private PendingPurchaseManager() {
    }

    public static PendingPurchaseManager get() {
        return PendingPurchaseManager.Holder.singleton;
    }

    private SharedProxy mSharedProxy;
    //本地持久化，存放当前的pending订单的token
    private Set<String> getPendingPurchaseTokens() {
        return mSharedProxy.getStringSet(PENDING_PURCHASE_KEY);
    }

    private void removePendingPurchaseToken(Purchase purchase) {
        Set<String> tokens = new HashSet<>(getPendingPurchaseTokens());
        tokens.remove(purchase.getPurchaseToken());
        mSharedProxy.setStringSet(PENDING_PURCHASE_KEY, tokens);
        PurchaseLogUtil.log(TAG, "removePendingPurchaseToken：" + purchase.getPurchaseToken());
    }

    /**
     * Copies the stored set, adds the token and writes the whole set back; a token already present
     * leaves the set unchanged. init must run first, because mSharedProxy is set only there.
     */
    public void addPendingPurchaseToken(Purchase purchase) {
        Set<String> tokens = new HashSet<>(getPendingPurchaseTokens());
        tokens.add(purchase.getPurchaseToken());
        mSharedProxy.setStringSet(PENDING_PURCHASE_KEY, tokens);
        PurchaseLogUtil.log(TAG, "addPendingPurchaseToken：" + purchase.getPurchaseToken());
    }

    private PendingPurchaseFinishCallback mPendingPurchaseFinishCallback;
    //所有订阅和一次性的skuId列表
    private List<String> allSkuIdList;
    public void dealPendingPurchases() {
        if (mSharedProxy == null) {
            PurchaseLogUtil.log(TAG, "not init");
            return;
        }
        List<Purchase> purchases = PurchaseDispatcher.get().queryAllPurchases();
        if (purchases == null || purchases.isEmpty()) {
            PurchaseLogUtil.log(TAG, "all purchase is empty");
            return;
        }
        PurchaseLogUtil.log(TAG, "all purchase list size：" + purchases.size());
        PurchaseLogUtil.log(TAG, "all purchase list：" + purchases);
        for (Purchase purchase : purchases) {
            // Purchases that are still pending keep their token, so a later call can report them
            // once they complete.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                PurchaseLogUtil.log(TAG, "dealPendingPurchases purchase is PENDING，just skip，skuId: " + purchase.getSkus());
                continue;
            }
            dealPendingPurchases(purchase);
        }
    }

    /**
     * Tokens that were never recorded are ignored. SKU ids are checked in allSkuIdList order,
     * in-app ids first and then subscriptions, and only the first match is reported; for example,
     * skus [a] checked against [b, a] reports a. A token whose purchase matches no configured id
     * stays stored.
     */
    private void dealPendingPurchases(Purchase purchase) {
        if (!getPendingPurchaseTokens().contains(purchase.getPurchaseToken())) {
            return;
        }
        for (String skuId : allSkuIdList) {
            if (purchase.getSkus().contains(skuId)){
                  if (mPendingPurchaseFinishCallback != null) {
                      mPendingPurchaseFinishCallback.onPendingPurchaseFinished(purchase, skuId);
                  }
                PurchaseLogUtil.log(TAG, "dealPendingPurchases success：" + purchase);
                removePendingPurchaseToken(purchase);
                break;
            }
        }
    }

    /**
     * Calling init again replaces the callback and rebuilds the SKU list. Null or empty lists add
     * nothing.
     */
    public void init(InitParameter initParameter) {
        mPendingPurchaseFinishCallback = initParameter.getPendingPurchaseFinishCallback();
        mSharedProxy = SharedProxy.getDefaultSharedProxy(initParameter.getContext());
        allSkuIdList = new ArrayList<>();
        List<String> inAppSkuList = initParameter.getInAppSkuList();
        if (inAppSkuList != null && !inAppSkuList.isEmpty()) {
            allSkuIdList.addAll(inAppSkuList);
        }
        List<String> subsSkuList = initParameter.getSubsSkuList();
        if (subsSkuList != null && !subsSkuList.isEmpty()) {
            allSkuIdList.addAll(subsSkuList);
        }
    }
}
