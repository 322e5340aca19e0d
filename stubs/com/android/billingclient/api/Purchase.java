/*
 * Stand-in for Google Play Billing (not served): a purchase, with the getters under the names the
 * app's code uses.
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
    public String a() {
        return orderId;
    }

    /** The purchase data (JSON). */
    public String b() {
        return originalJson;
    }

    /** The purchase token. */
    public String c() {
        return purchaseToken;
    }

    /** The signature of the purchase data. */
    public String d() {
        return signature;
    }
}
