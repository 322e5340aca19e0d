/*
 * remedyOrder connects a BillingClient, lists its purchases and calls resend for each. resend
 * builds the order params and chains three steps, each started only by the success of the one
 * before: the server send, the store consume, then the consume check. Nothing reports a failure
 * back, and nothing is retried here.
 */
package com.app.commom_ky.utils;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag;
import com.app.commom_ky.utils.config.SDKSetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Finishes the purchases that Google Play holds paid but unfinished, whose payment stopped before
 * the server confirmed them: each is sent to the SDK server again, for the order it was made
 * for, then consumed and reported consumed, as the pay screen does.
 */
public class OrderCheckUtil {

    public static void remedyOrder() {
        // The purchase listener is empty; only purchases returned by the query are handled.
        BillingClient billingClient = new BillingClient((result, purchases) -> {
        });
        billingClient.startConnection(result -> billingClient.queryPurchases((query, purchases) -> {
            for (Purchase purchase : purchases) {
                resend(billingClient, purchase);
            }
        }));
    }

    private static void resend(BillingClient billingClient, Purchase purchase) {
        Map<String, String> params = new HashMap<>();
        // A purchase JSON with no payload gives a null order_id, which the repository's form body
        // sends as an empty string.
        params.put("order_id", JSON.parseObject(purchase.getOriginalJson()).getString("payload"));
        params.put("google_order_id", purchase.getOrderId());
        params.put("purchase_data", purchase.getOriginalJson());
        params.put("signature", purchase.getSignature());
        params.put("purchase_token", purchase.getPurchaseToken());
        // Consuming waits until the server has accepted the send, so a purchase the server never
        // saw stays unconsumed for a later run.
        post(HttpHelperTag.Htt_Tag_Consume_Send_Order, "consume_send", params, () ->
                billingClient.consume(purchase.getPurchaseToken(), (result, token) -> {
                    // Only response code 0 leads on to the check post; any other code ends the
                    // chain with nothing reported.
                    if (result.getResponseCode() == 0) {
                        // The check's success needs no further step, so its Runnable is empty.
                        post(HttpHelperTag.Htt_Tag_Check_Consume_Order, "check", params, () -> {
                        });
                    }
                }));
    }

    /**
     * Posts to the pay URL of the SDK config; then runs once the server has taken it.
     */
    private static void post(HttpHelperTag tag, String action, Map<String, String> params, Runnable then) {
        // Copied so that each post can set its own action without changing params, which both
        // posts reuse.
        Map<String, String> request = new HashMap<>(params);
        request.put("action", action);
        // The URL comes from the tag and SDKSetUtils' pay URL, not from BASE_URL.
        new AppCompatRepository().doPostRequestData(HttpInterfaceConfig.getHttpApiUrlForPay(tag, SDKSetUtils.getPayUrl()),
                request, tag, Object.class, new BasePresenter<BaseView>() {
                    @Override
                    public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response) {
                        then.run();
                    }
                });
    }
}
