/*
 * Stand-in for Google Play Billing's client and the Play Store behind it (neither is served): a
 * plain store on this device. It knows every product it is asked about. A purchase flow ends
 * cancelled, the buyer not paying, unless a test has called payNextFlow(); a paid purchase stays
 * unfinished until it is consumed or acknowledged. Answers come later on the main thread.
 */
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class BillingClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Purchases paid and not yet consumed or acknowledged, by token. */
    private static final Map<String, Purchase> unfinished = new LinkedHashMap<>();
    private static boolean payNextFlow;
    private static int orders;

    private final BiConsumer<BillingResult, List<Purchase>> purchasesListener;
    private boolean connected;

    /**
     * @param purchasesListener gets the end of each purchase flow
     */
    public BillingClient(BiConsumer<BillingResult, List<Purchase>> purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * The buyer pays in the next purchase flow. Only a test calls this.
     */
    public static void payNextFlow() {
        payNextFlow = true;
    }

    /**
     * The store gives the device a pre-registration reward: a paid purchase of the product for
     * no order. Only a test calls this.
     */
    public static void giveReward(String productId) {
        Purchase purchase = purchase(productId, null);
        unfinished.put(purchase.getPurchaseToken(), purchase);
    }

    public void startConnection(Consumer<BillingResult> listener) {
        connected = true;
        answer(() -> listener.accept(new BillingResult(0, "")));
    }

    /**
     * No answer comes after this.
     */
    public void endConnection() {
        connected = false;
    }

    public void queryProductDetails(String productId, BiConsumer<BillingResult, List<ProductDetails>> listener) {
        answer(() -> listener.accept(new BillingResult(0, ""), Collections.singletonList(new ProductDetails(productId))));
    }

    /**
     * The purchases that are paid and not finished.
     */
    public void queryPurchases(BiConsumer<BillingResult, List<Purchase>> listener) {
        List<Purchase> purchases = new ArrayList<>(unfinished.values());
        answer(() -> listener.accept(new BillingResult(0, ""), purchases));
    }

    /**
     * Starts the purchase flow for the product; the payload is kept in the purchase data. The
     * flow's end goes to the purchases listener.
     */
    public BillingResult launchBillingFlow(String productId, String payload) {
        boolean paid = payNextFlow;
        payNextFlow = false;
        answer(() -> {
            if (paid) {
                Purchase purchase = purchase(productId, payload);
                unfinished.put(purchase.getPurchaseToken(), purchase);
                purchasesListener.accept(new BillingResult(0, ""), Collections.singletonList(purchase));
            } else {
                purchasesListener.accept(new BillingResult(1, "the buyer cancelled"), null);
            }
        });
        // OK is returned even when not connected; Play Billing's client returns a
        // SERVICE_DISCONNECTED result then.
        return new BillingResult(0, "");
    }

    public void consume(String purchaseToken, BiConsumer<BillingResult, String> listener) {
        BillingResult result = finish(purchaseToken);
        answer(() -> listener.accept(result, purchaseToken));
    }

    public void acknowledge(String purchaseToken, Consumer<BillingResult> listener) {
        BillingResult result = finish(purchaseToken);
        answer(() -> listener.accept(result));
    }

    private static BillingResult finish(String purchaseToken) {
        return unfinished.remove(purchaseToken) != null ? new BillingResult(0, "") : new BillingResult(8, "the item is not owned");
    }

    private static Purchase purchase(String productId, String payload) {
        orders++;
        String orderId = "GPA.0000-" + orders;
        String token = UUID.randomUUID().toString();
        JSONObject data = new JSONObject(true);
        data.put("orderId", orderId);
        data.put("productId", productId);
        data.put("purchaseToken", token);
        data.put("payload", payload);
        data.put("purchaseTime", System.currentTimeMillis());
        String json = data.toJSONString();
        try {
            // The signature is a plain SHA-256 digest of the JSON; Google Play signs purchase data
            // with a private key whose public half the app holds.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            return new Purchase(orderId, json, token, Base64.getEncoder().encodeToString(digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void answer(Runnable answer) {
        MAIN.post(() -> {
            // When not connected, the answer is dropped silently; Play Billing's client answers
            // such calls with a SERVICE_DISCONNECTED result instead.
            if (connected) {
                answer.run();
            }
        });
    }
}
