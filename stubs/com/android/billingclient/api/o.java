/*
 * Stand-in for Google Play Billing (not served): a product's details, under the name the app's
 * code uses (o).
 */
package com.android.billingclient.api;

public class o {
    private final String productId;

    public o(String productId) {
        this.productId = productId;
    }

    public String b() {
        return productId;
    }
}
