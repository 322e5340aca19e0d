/*
 * Wraps a BillingClient for one product and purchase type and keeps the listener that init
 * installs. Every client callback goes to that listener, so init has to run before a purchase is
 * launched or consumed. Purchase results come in through the method given to the client at
 * construction. That method forwards them and then acknowledges subscription purchases.
 */
package com.solmera.pay.google.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.app.pay_ky.entity.OrderPayInfo;

import java.util.List;

/**
 * Runs one Google Play purchase for the pay screen: connects to Google Play, looks up the
 * product, launches the purchase flow, consumes or acknowledges the purchase, and reports each
 * step to the BillingListener.
 */
public class BillingManager {
    private final String sku;
    private final int purchaseType;
    private final BillingClient billingClient;
    /**
     * Set by init and read by every client callback.
     */
    private BillingListener listener;

    /**
     * @param purchaseType 1 consumable, 3 permanent, otherwise a subscription
     */
    public BillingManager(String sku, int purchaseType) {
        this.sku = sku;
        this.purchaseType = purchaseType;
        billingClient = new BillingClient(this::onPurchasesUpdated);
    }

    /**
     * Connects, then looks up the product. Called once the order exists.
     */
    public void init(Activity activity, BillingListener listener) {
        this.listener = listener;
        billingClient.startConnection(result -> {
            // Setup is reported whatever its code. The product lookup starts only on response code
            // 0.
            listener.onBillingClientSetupFinished(result.getResponseCode());
            if (result.getResponseCode() == 0) {
                billingClient.queryProductDetails(sku, (query, productDetails) ->
                        listener.onQueryPurchasesFinished(query.getResponseCode() == 0 ? 1 : 2, productDetails));
            }
        });
    }

    /**
     * A subscription's purchase is acknowledged as soon as it is paid.
     */
    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        listener.onPurchasesUpdated(billingResult, purchases);
        // Types 1 and 3 are left out. For any other type, for example 2, each purchase the flow
        // returned is acknowledged separately and each result goes to onAcknowledge.
        if (billingResult.getResponseCode() == 0 && purchaseType != 1 && purchaseType != 3) {
            for (Purchase purchase : purchases) {
                billingClient.acknowledge(purchase.getPurchaseToken(), listener::onAcknowledge);
            }
        }
    }

    public BillingResult launchBillingFlow(OrderPayInfo orderPayInfo, ProductDetails productDetails) {
        // Takes only the product id from the details, then follows the SKU path.
        return launchBillingFlow(orderPayInfo, productDetails.getProductId());
    }

    /**
     * The purchase carries the mg order id.
     */
    public BillingResult launchBillingFlow(OrderPayInfo orderPayInfo, String sku) {
        // The sku argument is what gets launched, not the one given at construction.
        return billingClient.launchBillingFlow(sku, orderPayInfo.getMg_order_id());
    }

    public void consumeAsync(String purchaseToken) {
        // The listener gets the token the client reports, paired with the result's response code.
        billingClient.consume(purchaseToken, (result, token) -> listener.onConsumeFinished(token, result.getResponseCode()));
    }

    /**
     * Buys the subscription; its purchase is acknowledged when paid.
     */
    public void acknowledgePurchase(ProductDetails productDetails) {
        // Launches the flow for the product id with no order id attached.
        billingClient.launchBillingFlow(productDetails.getProductId(), null);
    }

    public void destroy() {
        // Closes the Google Play connection that init opened.
        billingClient.endConnection();
    }
}
