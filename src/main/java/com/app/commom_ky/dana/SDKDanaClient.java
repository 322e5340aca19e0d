/*
 * Builds the SDK's analytics events. Each public method names an event and lists its parameters.
 * post turns that alternating name, value list into a map and hands it to DanaClient's
 * objectEvent, with the context stored in CommonPartyInit. init keeps a FirebaseAnalytics instance
 * for the given context. A successful payment is also passed to sendFBPayEvent, with its amount as
 * a number.
 */
package com.app.commom_ky.dana;

import android.content.Context;

import com.app.commom_ky.CommonPartyInit;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's own analytics events, each sent through DanaClient.
 */
public abstract class SDKDanaClient extends DanaClient {
    public static FirebaseAnalytics mFirebaseAnalytics;

    public static void init(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Sends the event with its parameters, given as name, value, name, value...
     */
    private static void post(String event, Object... params) {
        Map<String, Object> map = new HashMap<>();
        // Steps through the list two at a time. For example, post("sdk_find_pwd", "type", 1) gives
        // {type=1}, and no parameters give an empty map. A repeated name keeps its last value. An
        // odd count throws on the last name, and a name that is not a String throws too.
        for (int i = 0; i < params.length; i += 2) {
            map.put((String) params[i], params[i + 1]);
        }
        // The context is CommonPartyInit's, so it is null until CommonPartyInit.init has run.
        objectEvent(CommonPartyInit.mContext, event, map, true);
    }

    public static void postEventLogin(String accountType) {
        post("sdk_login", "account_type", accountType);
    }

    public static void postEventRegister(String accountType) {
        post("sdk_register", "account_type", accountType);
    }

    public static void postEventLogout() {
        post("sdk_logout");
    }

    public static void sendUpaccount() {
        post("sdk_upaccount");
    }

    /**
     * @param type 1 by phone, 2 by email
     */
    public static void postFindPwd(int type) {
        // The type goes into the map as an Integer, not as text.
        post("sdk_find_pwd", "type", type);
    }

    public static void postPageClose() {
        post("sdk_page_close");
    }

    public static void postPayStart(int step, String amount, String currency, String orderId, String num, String sku, String value) {
        post("sdk_pay_start", "step", step, "amount", amount, "currency", currency, "order_id", orderId, "num", num, "sku", sku, "value", value);
    }

    public static void postPaySubsStart(int step, String amount, String currency, String orderId, String num, String sku) {
        post("sdk_pay_subs_start", "step", step, "amount", amount, "currency", currency, "order_id", orderId, "num", num, "sku", sku);
    }

    public static void postPayFaild(String amount, String currency, String orderId, int num, String sku, String reason) {
        post("sdk_pay_fail", "amount", amount, "currency", currency, "order_id", orderId, "num", num, "sku", sku, "reason", reason);
    }

    public static void postPayCancel(String amount, String currency, int num, String orderId, String sku, String value) {
        post("sdk_pay_cancel", "amount", amount, "currency", currency, "num", num, "order_id", orderId, "sku", sku, "value", value);
    }

    public static void postPaySuccess(String amount, String currency, String orderId, int num, String sku) {
        // The value parameter repeats the amount.
        post("sdk_pay_success", "amount", amount, "currency", currency, "order_id", orderId, "num", num, "sku", sku, "value", amount);
        Map<String, Object> map = new HashMap<>();
        map.put("currency", currency);
        map.put("order_id", orderId);
        map.put("sku", sku);
        // The amount is parsed only after the first event is sent. "4.99" gives 4.99, while text
        // that is not a number throws with that event already gone.
        sendFBPayEvent(CommonPartyInit.mContext, "sdk_pay_success", map, Double.parseDouble(amount));
    }

    public static void postConsumeSuccess(String orderId, String currency, String amount) {
        post("sdk_consume_success", "order_id", orderId, "currency", currency, "amount", amount);
    }

    public static void postConsumeFaild(String orderId, String currency, String amount) {
        post("sdk_consume_fail", "order_id", orderId, "currency", currency, "amount", amount);
    }
}
