package com.solmera.pay.google.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.h;
import com.android.billingclient.api.o;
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
            listener.onBillingClientSetupFinished(result.b());
            if (result.b() == 0) {
                billingClient.queryProductDetails(sku, (query, productDetails) ->
                        listener.onQueryPurchasesFinished(query.b() == 0 ? 1 : 2, productDetails));
            }
        });
    }

    /**
     * A subscription's purchase is acknowledged as soon as it is paid.
     */
    private void onPurchasesUpdated(h billingResult, List<Purchase> purchases) {
        listener.onPurchasesUpdated(billingResult, purchases);
        if (billingResult.b() == 0 && purchaseType != 1 && purchaseType != 3) {
            for (Purchase purchase : purchases) {
                billingClient.acknowledge(purchase.c(), listener::onAcknowledge);
            }
        }
    }

    public h launchBillingFlow(OrderPayInfo orderPayInfo, o productDetails) {
        return launchBillingFlow(orderPayInfo, productDetails.b());
    }

    /**
     * The purchase carries the mg order id.
     */
    public h launchBillingFlow(OrderPayInfo orderPayInfo, String sku) {
        return billingClient.launchBillingFlow(sku, orderPayInfo.getMg_order_id());
    }

    public void consumeAsync(String purchaseToken) {
        billingClient.consume(purchaseToken, (result, token) -> listener.onConsumeFinished(token, result.b()));
    }

    /**
     * Buys the subscription; its purchase is acknowledged when paid.
     */
    public void acknowledgePurchase(o productDetails) {
        billingClient.launchBillingFlow(productDetails.b(), null);
    }

    public void destroy() {
        billingClient.endConnection();
    }
}
