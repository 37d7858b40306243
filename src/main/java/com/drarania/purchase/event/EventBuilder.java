/*
 * Collects the details of one buy attempt through chainable setters and renders them as a single
 * line of text with toString. Nothing checks which fields go together. An unset field prints as
 * null, or as 0 and false for the primitives.
 */
package com.drarania.purchase.event;

/**
 * The record of one buy attempt: the SKU, its shown price, and the outcome (order or reason).
 */
public class EventBuilder {
    private String skuId;
    private boolean success;
    private String reason;
    private String displayCurrency;
    private String displayPrice;
    /**
     * No unit is fixed here; the value is printed exactly as the caller passes it.
     */
    private long purchaseTime;
    private String orderId;
    private String token;

    public EventBuilder setSkuId(String skuId) {
        this.skuId = skuId;
        return this;
    }

    public EventBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public EventBuilder setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public EventBuilder setDisplayCurrency(String displayCurrency) {
        this.displayCurrency = displayCurrency;
        return this;
    }

    public EventBuilder setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
        return this;
    }

    public EventBuilder setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
        return this;
    }

    public EventBuilder setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public EventBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String toString() {
        // Price and currency print joined by a space. For example, displayPrice "4.99" with
        // currency "USD" gives "price=4.99 USD", and an unset currency gives "price=4.99 null".
        return "purchase event{skuId=" + skuId + ", success=" + success + ", reason=" + reason
                + ", price=" + displayPrice + " " + displayCurrency + ", purchaseTime=" + purchaseTime
                + ", orderId=" + orderId + ", token=" + token + "}";
    }
}
