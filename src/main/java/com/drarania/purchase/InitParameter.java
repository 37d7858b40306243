/*
 * Carries the settings for starting the purchase library: an application context, a logging flag,
 * the in-app and subscription SKU ids, and two callbacks. Values are gathered in the nested
 * Builder and copied into final fields by build, so an InitParameter never changes its fields
 * after it is made. Builder requires only the context. Anything not set stays null, or false for
 * the log flag, and readers must allow for that.
 */
package com.drarania.purchase;

import android.content.Context;

import java.util.List;

/**
 * What PurchaseSdk.init needs: the context, the SKUs of each type and the callbacks.
 */
public class InitParameter {
    private final Context context;
    private final boolean showLog;
    private final List<String> inAppSkuList;
    private final List<String> subsSkuList;
    private final ConnectedCallback connectedCallback;
    private final PendingPurchaseFinishCallback pendingPurchaseFinishCallback;

    private InitParameter(Builder builder) {
        context = builder.context;
        showLog = builder.showLog;
        // The lists are stored by reference, not copied, so a caller that later changes its list
        // changes what this parameter returns.
        inAppSkuList = builder.inAppSkuList;
        subsSkuList = builder.subsSkuList;
        connectedCallback = builder.connectedCallback;
        pendingPurchaseFinishCallback = builder.pendingPurchaseFinishCallback;
    }

    public Context getContext() {
        return context;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public List<String> getInAppSkuList() {
        return inAppSkuList;
    }

    public List<String> getSubsSkuList() {
        return subsSkuList;
    }

    public ConnectedCallback getConnectedCallback() {
        return connectedCallback;
    }

    public PendingPurchaseFinishCallback getPendingPurchaseFinishCallback() {
        return pendingPurchaseFinishCallback;
    }

    public static class Builder {
        private final Context context;
        private boolean showLog;
        private List<String> inAppSkuList;
        private List<String> subsSkuList;
        private ConnectedCallback connectedCallback;
        private PendingPurchaseFinishCallback pendingPurchaseFinishCallback;

        public Builder(Context context) {
            // Keeping the application context instead of the given one means an Activity passed in
            // is not held for the life of the library.
            this.context = context.getApplicationContext();
        }

        public Builder setShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setInAppSkuList(List<String> inAppSkuList) {
            this.inAppSkuList = inAppSkuList;
            return this;
        }

        public Builder setSubsSkuList(List<String> subsSkuList) {
            this.subsSkuList = subsSkuList;
            return this;
        }

        public Builder setConnectedCallback(ConnectedCallback connectedCallback) {
            this.connectedCallback = connectedCallback;
            return this;
        }

        public Builder setPendingPurchaseFinishCallback(PendingPurchaseFinishCallback pendingPurchaseFinishCallback) {
            this.pendingPurchaseFinishCallback = pendingPurchaseFinishCallback;
            return this;
        }

        public InitParameter build() {
            // Each build makes a new parameter from the builder's current values, so the builder
            // can be changed and built again.
            return new InitParameter(this);
        }
    }
}
