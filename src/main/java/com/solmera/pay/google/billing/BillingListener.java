/*
 * Callbacks for the steps of BillingManager's purchase run. Setup comes first and, on success, the
 * product lookup. The flow's result follows, and then, per purchase type, an acknowledge result or
 * a consume result.
 */
package com.solmera.pay.google.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * What BillingManager reports to the pay screen. Response codes are Play Billing's: 0 OK,
 * 1 cancelled by the buyer, 8 the item is not owned.
 */
public interface BillingListener {

    /** Non-zero: the connection to Google Play failed. */
    void onBillingClientSetupFinished(int responseCode);

    /** The end of a purchase flow. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);

    /** A subscription's purchase was acknowledged (or not). */
    void onAcknowledge(BillingResult billingResult);

    /** Purchases that Google Play still holds unconsumed. */
    void onPurchasesConsume(BillingResult billingResult, List<Purchase> purchases);

    /**
     * Carries the token that was consumed along with the response code, so the caller can match
     * the result to the purchase it sent.
     */
    void onConsumeFinished(String token, int responseCode);

    /** 1: the product's details were found; 2: they could not be had, so launch by the SKU. */
    void onQueryPurchasesFinished(int responseCode, List<ProductDetails> productDetails);
}
