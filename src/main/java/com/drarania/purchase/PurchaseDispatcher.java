/*
 * Wraps a billing client in one shared dispatcher that connects once, caches product details by
 * SKU id, starts purchase flows, and queries, acknowledges and consumes purchases. init must run
 * first: it sets up logging and the event and pending-purchase managers, then creates the client,
 * whose first successful connection loads the configured SKU details and handles pending
 * purchases. buy works only for SKUs already in skuDetailsMap, and within this class that map is
 * filled only by client query responses. Each purchase attempt reports its outcome to the caller's
 * callback and as one event through EventManager.
 */
package com.drarania.purchase;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.drarania.purchase.event.EventBuilder;
import com.drarania.purchase.event.EventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseDispatcher {

    /**
     * Null until init runs; most methods here check it, or the connection state, before using it.
     */
    private Client client;

    /**
     * Keyed by SKU id. Each client query response adds or replaces entries, and nothing here
     * removes them.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    /**
     * The single instance is created when Holder is first loaded, which happens on the first call
     * here.
     */
    public static PurchaseDispatcher get() {
        return Holder.singleton;
    }

    private static class Holder {
        private static final PurchaseDispatcher singleton = new PurchaseDispatcher();
    }

    private PurchaseDispatcher() {
    }

    /**
     * Logging, events and pending purchases are configured before the client is built, because the
     * connection callback below uses them.
     */
    void init(final InitParameter initParameter) {
        PurchaseLogUtil.setShowLog(initParameter.isShowLog());
        EventManager.get().init(initParameter);
        PendingPurchaseManager.get().init(initParameter);
        client = new Client(initParameter.getContext(), new ConnectedCallback() {

            // Each flag lets its outcome be forwarded at most once per init, even if the client
            // reports it again. The two flags are independent, so a failure followed by a success
            // forwards both.
            boolean isCallbackFail;

            boolean isCallbackSuccess;

            @Override
            public void onFail(Error error) {
                if (isCallbackFail) {
                    return;
                }
                if (initParameter.getConnectedCallback() != null) {
                    initParameter.getConnectedCallback().onFail(error);
                }
                isCallbackFail = true;

            }

            @Override
            public void onSuccess() {
                if (isCallbackSuccess) {
                    return;
                }
                // The details are requested and pending purchases are handled before the caller
                // hears of success. The details query itself may finish later.
                innerUpdateSkuDetails(initParameter.getInAppSkuList(), initParameter.getSubsSkuList());
                PendingPurchaseManager.get().dealPendingPurchases();
                if (initParameter.getConnectedCallback() != null) {
                    initParameter.getConnectedCallback().onSuccess();
                }
                isCallbackSuccess = true;
            }
        });

    }

    /**
     * Returns false before init, and false whenever the client does not report a successful
     * connection.
     */
    boolean icConnectionSuccess() {
        return client != null && client.isConnectionSuccess();
    }

    void buy(BuyParams buyParams) {

        // One event per attempt; the fields filled in below depend on which outcome arrives.
        final EventBuilder eventBuilder = new EventBuilder().setSkuId(buyParams.sku);
        SkuDetails skuDetails = skuDetailsMap.get(buyParams.sku);
        // Details come only from earlier queries, so a SKU that was never loaded fails at once
        // with SERVICE_UNAVAILABLE, and the client is never contacted.
        if (skuDetails == null) {
            if (buyParams.buyCallback != null) {
                buyParams.buyCallback.onFail(Error.SERVICE_UNAVAILABLE);
            }
            eventBuilder.setSuccess(false).setReason(Error.SERVICE_UNAVAILABLE.getMsg());
            EventManager.get().sendEvent(eventBuilder);
            return;
        }

        // Converts micros to whole units as a float string. For example, 1990000 micros gives 1.99
        // and the string "1.99".
        eventBuilder.setDisplayCurrency(skuDetails.getPriceCurrencyCode()).setDisplayPrice(skuDetails.getPriceAmountMicros() / 1e6f + "");

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
        // The flow becomes a subscription replacement only when both the old SKU and its purchase
        // token are non-empty. It then switches immediately without proration; otherwise a plain
        // purchase flow is built.
        if ((!TextUtils.isEmpty(buyParams.oldSku)) && (!TextUtils.isEmpty(buyParams.oldSkuPurchaseToken))) {
            BillingFlowParams.SubscriptionUpdateParams.Builder subscriptionUpdateParamsBuilder = BillingFlowParams.SubscriptionUpdateParams.newBuilder();
            subscriptionUpdateParamsBuilder.setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITHOUT_PRORATION).setOldSkuPurchaseToken(buyParams.oldSkuPurchaseToken);
            builder.setSubscriptionUpdateParams(subscriptionUpdateParamsBuilder.build());
        }

        client.buy(buyParams.activity, skuDetails, builder.build(), new BuyCallback() {
            @Override
            public void onSuccess(Purchase purchase) {
                if (buyParams.buyCallback != null) {
                    buyParams.buyCallback.onSuccess(purchase);
                }

                eventBuilder.setSuccess(true).setPurchaseTime(purchase.getPurchaseTime()).setOrderId(purchase.getOrderId()).setToken(purchase.getPurchaseToken());
                EventManager.get().sendEvent(eventBuilder);
            }

            @Override
            public void onPending(Purchase purchase) {
                if (buyParams.buyCallback != null) {
                    buyParams.buyCallback.onPending(purchase);
                }
                // The purchase is handed to PendingPurchaseManager, whose dealPendingPurchases
                // runs after a successful connection. The event below records success just as a
                // completed purchase does.
                PendingPurchaseManager.get().addPendingPurchaseToken(purchase);


                eventBuilder.setSuccess(true).setPurchaseTime(purchase.getPurchaseTime()).setOrderId(purchase.getOrderId()).setToken(purchase.getPurchaseToken());
                EventManager.get().sendEvent(eventBuilder);
            }

            @Override
            public void onFail(Error error) {
                if (buyParams.buyCallback != null) {
                    buyParams.buyCallback.onFail(error);
                }
                eventBuilder.setSuccess(false).setReason(error.getMsg());
                EventManager.get().sendEvent(eventBuilder);
            }
        });

    }

    /**
     * In-app and subscription SKUs are requested separately, and null or empty lists are skipped.
     * This listener only logs; the caching happens inside querySkuDetails.
     */
    void innerUpdateSkuDetails(final List<String> inAppSkuList, final List<String> subsSkuList) {
        PurchaseLogUtil.log("innerUpdateSkuDetails ");
        final SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                PurchaseLogUtil.log("querySkuDetails onSkuDetailsResponse code:" + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage());
                if (list == null) {
                    return;
                }
                PurchaseLogUtil.log("querySkuDetails onSkuDetailsResponse list :" + list);
            }
        };
        if (inAppSkuList != null && inAppSkuList.size() > 0) {
            querySkuDetails(BillingClient.SkuType.INAPP, inAppSkuList, skuDetailsResponseListener);
        }

        if (subsSkuList != null && subsSkuList.size() > 0) {
            querySkuDetails(BillingClient.SkuType.SUBS, subsSkuList, skuDetailsResponseListener);
        }

    }

    /**
     * Answers from the cache when every requested id is cached, otherwise asks the client for the
     * whole list. The listener runs synchronously on the cache and no-client paths, and
     * asynchronously through the client otherwise.
     */
    void querySkuDetails(final String skuType, List<String> skuIds, final SkuDetailsResponseListener skuDetailsResponseListener) {
        List<SkuDetails> memorySkuDetails = new ArrayList<>();
        // Counts the cached entries that match the requested ids. For example, asking for
        // ["a","b"] with only "a" cached gives 1 of 2, so the full list goes to the client.
        for (Map.Entry<String, SkuDetails> entry : skuDetailsMap.entrySet()) {
            for (String skuId : skuIds) {
                if (entry.getKey().equals(skuId)) {
                    memorySkuDetails.add(entry.getValue());
                }
            }
        }

        if (memorySkuDetails.size() == skuIds.size()) {
            PurchaseLogUtil.log("querySkuDetails use memory cache");
            BillingResult billingResult = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
            if (skuDetailsResponseListener != null) {
                skuDetailsResponseListener.onSkuDetailsResponse(billingResult, memorySkuDetails);
            }
            return;
        }
        // With no client, reports DEVELOPER_ERROR together with whatever partial cache hits were
        // found above.
        if (client == null) {
            BillingResult billingResult = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR).setDebugMessage("client is null").build();
            if (skuDetailsResponseListener != null) {
                skuDetailsResponseListener.onSkuDetailsResponse(billingResult, memorySkuDetails);
            }
            return;
        }
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skuIds).build();
        client.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                PurchaseLogUtil.log("querySkuDetails onSkuDetailsResponse: " + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage() + " thread: " + Thread.currentThread().getName());
                // The caller's listener runs before these results are stored, so inside it
                // getSkuDetailsBySkuId does not yet see this response.
                if (skuDetailsResponseListener != null) {
                    skuDetailsResponseListener.onSkuDetailsResponse(billingResult, list);
                }
                if (list == null) {
                    return;
                }
                // A later response overwrites earlier details for the same SKU id.
                for (SkuDetails skuDetails : list) {
                    skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                }

            }
        });


    }

    public SkuDetails getSkuDetailsBySkuId(String skuId) {
        return skuDetailsMap.get(skuId);
    }

    String getPriceBySkuId(String skuId) {
        SkuDetails skuDetails = skuDetailsMap.get(skuId);
        if (skuDetails == null) {
            return null;
        }
        return skuDetails.getPrice();
    }

    /**
     * Returns 0 when no details are cached for the id.
     */
    public long getPriceAmountMicrosBySkuId(String skuId) {
        SkuDetails skuDetails = skuDetailsMap.get(skuId);
        if (skuDetails == null) {
            return 0;
        }
        return skuDetails.getPriceAmountMicros();
    }

    public String getPriceCurrencyCodeBySkuId(String skuId) {
        SkuDetails skuDetails = skuDetailsMap.get(skuId);
        if (skuDetails == null) {
            return null;
        }
        return skuDetails.getPriceCurrencyCode();
    }

    /**
     * Returns the cache itself rather than a copy, so changes made through it affect buy and the
     * price lookups.
     */
    public Map<String, SkuDetails> getSkuDetailsMap() {
        return skuDetailsMap;
    }

    /**
     * Returns null when there is no connection or when either query is not OK. On success it
     * returns in-app purchases followed by subscriptions, possibly as an empty list.
     */
    List<Purchase> queryAllPurchases() {
        if (client == null || !client.isConnectionSuccess()) {
            return null;
        }
        Purchase.PurchasesResult inAppPurchases = client.queryPurchases(BillingClient.SkuType.INAPP);
        Purchase.PurchasesResult subsPurchases = client.queryPurchases(BillingClient.SkuType.SUBS);
        if (inAppPurchases.getResponseCode() != BillingClient.BillingResponseCode.OK || subsPurchases.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            PurchaseLogUtil.log("queryAllPurchases fail" + " inApp code :" + inAppPurchases.getResponseCode() + " " + inAppPurchases.getBillingResult().getDebugMessage() +
                    " subs code:" + subsPurchases.getResponseCode() + " " + subsPurchases.getBillingResult().getDebugMessage());
            return null;
        }
        List<Purchase> allPurchases = new ArrayList<>();
        List<Purchase> inAppPurchasesList = inAppPurchases.getPurchasesList();
        if (inAppPurchasesList != null) {
            allPurchases.addAll(inAppPurchasesList);
        }
        List<Purchase> subsPurchasesList = subsPurchases.getPurchasesList();
        if (subsPurchasesList != null) {
            allPurchases.addAll(subsPurchasesList);
        }

        // As a side effect, any unacknowledged purchase in PURCHASED state is acknowledged through
        // the client; purchases in other states are left alone.
        for (Purchase purchase : allPurchases) {
            if (!purchase.isAcknowledged() && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                client.acknowledgePurchase(purchase.getPurchaseToken());
            }
        }
        PurchaseLogUtil.log("queryAllPurchases success purchase size:" + allPurchases.size());
        return allPurchases;
    }

    /**
     * Handles a single SKU type. A null list from the library becomes an empty list, so null here
     * means only no connection or a non-OK code.
     */
    List<Purchase> queryPurchases(@BillingClient.SkuType String skuType) {
        if (client == null || !client.isConnectionSuccess()) {
            return null;
        }
        Purchase.PurchasesResult purchasesResult = client.queryPurchases(skuType);
        if (purchasesResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            PurchaseLogUtil.log("queryAllPurchases fail " + skuType + " code :" + purchasesResult.getResponseCode() + " " + purchasesResult.getBillingResult().getDebugMessage());
            return null;
        }

        List<Purchase> purchases = purchasesResult.getPurchasesList();
        if (purchases == null) {
            purchases = new ArrayList<>();
        }
        for (Purchase purchase : purchases) {
            if (!purchase.isAcknowledged() && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                client.acknowledgePurchase(purchase.getPurchaseToken());
            }
        }
        PurchaseLogUtil.log("query " + skuType + " purchases  success purchase size:" + purchases.size());

        return purchases;
    }


    /**
     * With no client, the listener is called at once with DEVELOPER_ERROR. Otherwise the request
     * goes straight to the client.
     */
    void consumeAsync(String purchaseToken, ConsumeResponseListener consumeResponseListener) {
        if (client == null) {
            BillingResult billingResult = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR).setDebugMessage("client is null").build();
            if (consumeResponseListener != null) {
                consumeResponseListener.onConsumeResponse(billingResult, "");
            }
            return;
        }
        client.consumeAsync(purchaseToken, consumeResponseListener);
    }

    /**
     * Carries the activity and SKU for buy, plus an optional callback and replacement data. The
     * setters return this so calls can be chained.
     */
    public static class BuyParams {

        private BuyCallback buyCallback;

        private final Activity activity;

        private final String sku;
        private String oldSku;
        private String oldSkuPurchaseToken;
        private String oldOrderId;

        public BuyParams(Activity activity, String sku) {
            this.activity = activity;
            this.sku = sku;
        }

        public BuyParams setBuyCallback(BuyCallback buyCallback) {
            this.buyCallback = buyCallback;
            return this;
        }

        /**
         * buy treats the purchase as a subscription replacement only when both oldSku and
         * purchaseToken are non-empty.
         */
        public BuyParams setOldSku(String oldSku, String purchaseToken, String oldOrderId) {
            this.oldSku = oldSku;
            this.oldSkuPurchaseToken = purchaseToken;
            this.oldOrderId = oldOrderId;
            return this;
        }
    }

}
