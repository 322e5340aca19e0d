/*
 * Stand-in for Google Play Billing (not served): a purchase.
 */
package com.android.billingclient.api;

public class Purchase {
    private final String orderId;
    private final String originalJson;
    private final String purchaseToken;
    private final String signature;

    public Purchase(String orderId, String originalJson, String purchaseToken, String signature) {
        this.orderId = orderId;
        this.originalJson = originalJson;
        this.purchaseToken = purchaseToken;
        this.signature = signature;
    }

    /** Google's order id. */
    public String getOrderId() {
        return orderId;
    }

    /** The purchase data (JSON). */
    public String getOriginalJson() {
        return originalJson;
    }

    /** The purchase token. */
    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** The signature of the purchase data. */
    public String getSignature() {
        return signature;
    }
}
