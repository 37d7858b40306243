/*
 * Wraps a Play Billing client so that the connection, purchase flows and acknowledgements all run
 * through one object. The constructor builds the client, routes purchase updates to a proxy built
 * with this object, and starts connecting. Setup results go to the ConnectedCallback, and failed
 * or lost connections are retried through a main-thread Handler. Each buy call pushes its SKU and
 * callback onto a stack, and onPurchasesUpdated or a failed launch pops the newest entry to report
 * success, pending or failure. Tokens whose acknowledgement is in flight are held in a set, so the
 * same token is not acknowledged twice at once.
 */
package com.drarania.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.drarania.purchase.listener.AcknowledgePurchaseResponseListenerProxy;
import com.drarania.purchase.listener.BillingClientStateListenerProxy;
import com.drarania.purchase.listener.ConsumeResponseListenerProxy;
import com.drarania.purchase.listener.PurchasesUpdatedListenerProxy;
import com.drarania.purchase.listener.SkuDetailsResponseListenerProxy;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class Client implements BillingClientStateListener, PurchasesUpdatedListener {
    private ConnectedCallback connectedCallback;

    private final BillingClient billingClient;

    /**
     * Buy requests still awaiting a result, newest on top. Because pop removes it, each entry is
     * answered at most once: by a failed launch, a failed update, or the first OK update that
     * carries purchases.
     */
    private final Stack<InnerBuyParams> innerBuyParamsStack;
    /**
     * Purchase tokens whose acknowledgement request has been sent but has had no response yet;
     * each token is removed in its response listener.
     */
    private final Set<String> acknowledgePurchaseTokenSet;
    /**
     * Maps known billing response codes to Error constants. Codes that are not in it become
     * Error.createUnknown in callbackFail and onBillingSetupFinished.
     */
    private final SparseArray<Error> errorCodeSparseArray;
    // -1000 before the first setup, -999 after a disconnection, otherwise the last setup response code
    private int billingConnectionCode = -1000;
    private static final int CONNECTION = 1;
    /**
     * Time in milliseconds of the last success reported to connectedCallback. It starts at 0, so
     * the first OK setup always reports.
     */
    private long lastConnectionTime;
    /**
     * Runs on the main looper. A CONNECTION message, queued only by retryConnection, restarts the
     * connection with this object as listener.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == CONNECTION){
                billingClient.startConnection(Client.this);
            }
        }
    };
    /**
     * Counts disconnects since the last setup result and is used only in the log;
     * onBillingSetupFinished resets it to 0.
     */
    private int retryCount = 0;

    public Client(Context context,@NonNull ConnectedCallback connectedCallback) {
        this.connectedCallback = connectedCallback;
        innerBuyParamsStack = new Stack<>();
        acknowledgePurchaseTokenSet = new HashSet<>();
        errorCodeSparseArray = new SparseArray<>();
        errorCodeSparseArray.put(Error.SERVICE_TIMEOUT.getCode(), Error.SERVICE_TIMEOUT);
        errorCodeSparseArray.put(Error.FEATURE_NOT_SUPPORTED.getCode(), Error.FEATURE_NOT_SUPPORTED);
        errorCodeSparseArray.put(Error.SERVICE_DISCONNECTED.getCode(), Error.SERVICE_DISCONNECTED);
        errorCodeSparseArray.put(Error.USER_CANCELED.getCode(), Error.USER_CANCELED);
        errorCodeSparseArray.put(Error.SERVICE_UNAVAILABLE.getCode(), Error.SERVICE_UNAVAILABLE);
        errorCodeSparseArray.put(Error.BILLING_UNAVAILABLE.getCode(), Error.BILLING_UNAVAILABLE);
        errorCodeSparseArray.put(Error.ITEM_UNAVAILABLE.getCode(), Error.ITEM_UNAVAILABLE);
        errorCodeSparseArray.put(Error.DEVELOPER_ERROR.getCode(), Error.DEVELOPER_ERROR);
        errorCodeSparseArray.put(Error.ERROR.getCode(), Error.ERROR);
        errorCodeSparseArray.put(Error.ITEM_ALREADY_OWNED.getCode(), Error.ITEM_ALREADY_OWNED);
        errorCodeSparseArray.put(Error.ITEM_NOT_OWNED.getCode(), Error.ITEM_NOT_OWNED);

        // Pending purchases are enabled, and purchase updates are routed to a proxy constructed
        // with this object.
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListenerProxy(this)).build();
        billingClient.startConnection(new BillingClientStateListenerProxy(this));
    }

    public void acknowledgePurchase(String purchaseToken){
        acknowledgePurchase(purchaseToken,null);
    }
    /**
     * The request is pushed before the flow is launched, because the result may arrive later in
     * onPurchasesUpdated, which pops the newest entry. If the launch returns anything but OK,
     * callbackFail pops the newest entry at once and reports the mapped Error.
     */
    public void buy(@NonNull Activity activity, @NonNull SkuDetails skuDetails, @NonNull BillingFlowParams billingFlowParams, @NonNull final BuyCallback buyCallback) {
        InnerBuyParams innerBuyParams = new InnerBuyParams(skuDetails, buyCallback);
        innerBuyParamsStack.push(innerBuyParams);
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        PurchaseLogUtil.log("send buy code:" + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage());
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            if (!innerBuyParamsStack.isEmpty()) {
                callbackFail(billingResult.getResponseCode());
            }
        }

    }

    public void consumeAsync(@NonNull String purchaseToken, @NonNull ConsumeResponseListener listener) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListenerProxy(listener));

    }

    /**
     * True only while the last setup response was OK. A disconnect sets the code to -999, so this
     * stays false until a later setup succeeds.
     */
    public boolean isConnectionSuccess() {
        return billingConnectionCode == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Reports the failure with the code held before this call, then queues a reconnect in 30
     * seconds and marks the state as disconnected. Because the code is overwritten only after the
     * report, a second disconnect with no setup in between reports -999.
     */
    @Override
    public void onBillingServiceDisconnected() {
        PurchaseLogUtil.log("onBillingServiceDisconnected try retry :" + retryCount++);
        connectedCallback.onFail(Error.create(billingConnectionCode, "disconnected"));
        retryConnection();
        billingConnectionCode = -999;
    }

    /**
     * Every setup result resets retryCount and stores the response code, whether the result is a
     * success or a failure.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        retryCount = 0;
        PurchaseLogUtil.log("connect to google play success onBillingSetupFinished:" + billingResult.getResponseCode());
        billingConnectionCode = billingResult.getResponseCode();
        if(billingConnectionCode == BillingClient.BillingResponseCode.OK){
            long current = System.currentTimeMillis();
            long difference = current - lastConnectionTime;
            // Success is reported at most once per 10 seconds. A setup at t=0 s reports; one at
            // t=5 s does not, and lastConnectionTime stays at 0; one at t=12 s reports again.
            if (difference > 10 * 1000){
                connectedCallback.onSuccess();
                lastConnectionTime = current;
            }
        }else{
            Error error = errorCodeSparseArray.get(billingConnectionCode);
            if (error == null){
                error = Error.createUnknown(billingConnectionCode);
            }
            connectedCallback.onFail(error);
            // no retry when billing is unavailable on this device
            if(billingConnectionCode != BillingClient.BillingResponseCode.BILLING_UNAVAILABLE){
                // Other setup failures retry after 2 minutes. retryConnection drops any retry
                // already queued, so only the latest delay applies.
                retryConnection(2*60*1000);
            }
        }
    }

    /**
     * Only the newest buy request is answered. An OK result with no purchases returns before the
     * pop, so that request stays on the stack.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        PurchaseLogUtil.log("onPurchasesUpdated code: " + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage() + "thread: " + Thread.currentThread().getName());
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases == null || purchases.size() == 0) {
                return;
            }

            if (innerBuyParamsStack.isEmpty()) {
                return;
            }
            InnerBuyParams innerBuyParams = innerBuyParamsStack.pop();
            SkuDetails skuDetails = innerBuyParams.skuDetails;
            // The first purchase that lists the requested SKU decides the outcome. If no purchase
            // lists it, the popped request gets no callback.
            for (Purchase purchase : purchases) {
                if (purchase.getSkus().contains(skuDetails.getSku())) {
                    // A pending purchase is reported as pending, and nothing is acknowledged.
                    if(purchase.getPurchaseState() == Purchase.PurchaseState.PENDING){
                        innerBuyParams.callbackPending(purchase);
                        break;
                    }
                    if (BillingClient.SkuType.INAPP.equals(skuDetails.getType())) {
                        //消耗型商品
                        if (!purchase.isAcknowledged()) {
                            // For in-app items, success is reported only after the acknowledgement
                            // response arrives, whatever its code. If this token is already being
                            // acknowledged, acknowledgePurchase returns early and this callback
                            // never runs.
                            AcknowledgeCallback acknowledgeCallback = result -> innerBuyParams.callbackSuccess(purchase);
                            acknowledgePurchase(purchase.getPurchaseToken(), acknowledgeCallback);
                        } else {
                            innerBuyParams.callbackSuccess(purchase);
                        }
                    } else {
                        // Other SKU types send the acknowledgement without waiting for it and
                        // report success at once.
                        if (!purchase.isAcknowledged()) {
                            acknowledgePurchase(purchase.getPurchaseToken());
                        }
                        innerBuyParams.callbackSuccess(purchase);
                    }
                    break;
                }
            }
        } else {
            // Any non-OK code fails the newest buy request.
            callbackFail(billingResult.getResponseCode());
        }
    }

    /**
     * Synchronous pass-through to the billing client for the owned purchases of one SKU type.
     */
    Purchase.PurchasesResult queryPurchases(@BillingClient.SkuType String skuType) {
        return billingClient.queryPurchases(skuType);
    }

    /**
     * The listener is wrapped in a proxy before the query is passed to the billing client.
     */
    void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull SkuDetailsResponseListener listener){
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListenerProxy(listener));
    }

    /**
     * Maps the code to an Error, using createUnknown for codes not in the map, and delivers it to
     * the newest request while removing that request. If no request is queued, nothing is
     * reported.
     */
    private void callbackFail(int responseCode) {
        Error error = errorCodeSparseArray.get(responseCode);
        if (error == null) {
            error = Error.createUnknown(responseCode);
        }
        if (!innerBuyParamsStack.isEmpty()) {
            InnerBuyParams innerBuyParams = innerBuyParamsStack.pop();
            innerBuyParams.callbackFail(error);
        }

    }

    /**
     * Pairs the SKU a buy was launched for with its callback. Each callback method does nothing
     * when the callback is null.
     */
    private static final class InnerBuyParams {
        SkuDetails skuDetails;
        BuyCallback buyCallback;

        public InnerBuyParams(SkuDetails skuDetails, BuyCallback buyCallback) {
            this.skuDetails = skuDetails;
            this.buyCallback = buyCallback;
        }

        public void callbackFail(Error error) {
            if (buyCallback != null){
                buyCallback.onFail(error);
            }
        }

        public void callbackPending(Purchase purchase) {
            if (buyCallback != null){
                buyCallback.onPending(purchase);
            }
        }

        public void callbackSuccess(Purchase purchase) {
            if (buyCallback != null){
                buyCallback.onSuccess(purchase);
            }
        }
    }

    private void retryConnection(){
        retryConnection(30000);
    }

    /**
     * Removing queued CONNECTION messages first keeps at most one reconnect pending, so repeated
     * failures push the retry back rather than stacking retries.
     */
    private void retryConnection(int delay){
        handler.removeMessages(CONNECTION);
        handler.sendEmptyMessageDelayed(CONNECTION, delay);
    }

    /**
     * A token already in the set returns at once, so its callback is never invoked. Otherwise the
     * token stays in the set until the response arrives; it is removed there before the callback
     * runs.
     */
    public void acknowledgePurchase(String purchaseToken, AcknowledgeCallback callback) {
        if (acknowledgePurchaseTokenSet.contains(purchaseToken)) {
            PurchaseLogUtil.log("this purchase is acknowledging, just skip");
            return;
        }
        acknowledgePurchaseTokenSet.add(purchaseToken);
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListenerProxy(new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                acknowledgePurchaseTokenSet.remove(purchaseToken);
                PurchaseLogUtil.log("onAcknowledgePurchaseResponse code: " + billingResult.getResponseCode() + "  " + billingResult.getDebugMessage() + " thread: " + Thread.currentThread().getName());
                if (callback != null) {
                    callback.onResult(billingResult);
                }
            }
        }));

    }
    /**
     * Receives the BillingResult from the acknowledgement response for one token.
     */
    public interface AcknowledgeCallback {
        void onResult(BillingResult billingResult);
    }

}
