/*
 * Runs PayCenterActivity against the local pay server and the billing stub. setUp points the saved
 * config at the server's /pay/google and installs a callback that appends to results. pay()
 * launches the activity the way the SDK does, through the game's activity. The tests then read the
 * server's orders to check what reached it. The cases cover a cancelled flow, a paid flow, a
 * purchase left unfinished by an earlier run, and launches that fail before billing.
 */
package com.solmera.pay;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.app.common_mg.inters.KyPayCallback;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.PayDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import sdkserver.PayApi;
import sdkserver.SdkServer;
import testutil.Sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayCenterActivityTest {
    /**
     * Each callback appends "success" or its failure code in arrival order; a test that launches
     * twice clears it in between.
     */
    private final List<String> results = new ArrayList<>();
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = Sdk.start();
        SDKConfigBean config = new SDKConfigBean();
        config.pay_resource_id = "gpgat_google";
        config.pay_url = "http://127.0.0.1:" + server.port() + "/pay/google";
        // Saved before any launch, so the activity reads this pay URL and resource id.
        SDKSetUtils.saveConfig(config);
        // The callback is a static field, so every test replaces it with one that writes to this
        // test's list.
        PayDelegate.mCallBack = new KyPayCallback() {
            @Override
            public void onPaySuccess() {
                results.add("success");
            }

            @Override
            public void onPayFailure(String code, String msg) {
                results.add(code);
            }
        };
    }

    private static void login() {
        // Fastjson accepts the unquoted keys and single quotes in this string.
        UserInfoOperateUtil.loginSuccess(JSON.parseObject("{user_id:'7',username:'a@b.c',token:'t7'}", LoginBean.class));
    }

    private static OrderPayInfo gems() {
        OrderPayInfo info = new OrderPayInfo();
        info.purchase_type = 1;
        info.google_pay_id = "gems_60";
        info.pay_amount = "1200";
        info.app_order_id = "A100";
        return info;
    }

    /** As the SDK starts it: from the game's activity. */
    private static ActivityController<PayCenterActivity> pay(OrderPayInfo info) {
        // Robolectric does not start activities by itself: the intent launch() leaves on the game
        // activity's shadow is taken and used to build the pay activity.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PayCenterActivity.launch(game, info);
        return Robolectric.buildActivity(PayCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup();
    }

    private PayApi.Order lastOrder() {
        List<PayApi.Order> orders = new ArrayList<>(server.pay.orders.values());
        // The last value in the map's iteration order is taken as the newest order; this throws if
        // the map is empty.
        return orders.get(orders.size() - 1);
    }

    @Test
    public void unpaidFlowEndsCancelledWithTheOrderUnpaid() throws Exception {
        login();
        int before = server.pay.orders.size();
        ActivityController<PayCenterActivity> pay = pay(gems());
        // Without payNextFlow the billing stub ends the flow cancelled, which is reported as
        // 100019 after an order was created on the server without a purchase token.
        Sdk.waitFor(() -> !results.isEmpty());
        assertEquals("[100019]", results.toString());
        assertTrue(pay.get().isFinishing());
        assertEquals(before + 1, server.pay.orders.size());
        assertEquals("7", lastOrder().userId);
        assertNull(lastOrder().purchaseToken);
    }

    @Test
    public void paidPurchaseIsSentConsumedAndReported() throws Exception {
        login();
        int before = server.pay.orders.size();
        // Makes the next billing flow a paid one, so the purchase is sent to the server and
        // consumed.
        BillingClient.payNextFlow();
        ActivityController<PayCenterActivity> pay = pay(gems());
        Sdk.waitFor(() -> server.pay.orders.size() > before && lastOrder().consumed && results.size() == 2);
        // success comes once the purchase is consumed, and again on the server's answer to the check
        assertEquals("[success, success]", results.toString());
        assertEquals("gems_60", lastOrder().productId);
        assertNotNull(lastOrder().purchaseToken);
        assertTrue(pay.get().isFinishing());
    }

    @Test
    public void purchaseLeftUnconfirmedIsFinishedByTheNextPayment() throws Exception {
        login();
        pay(gems());
        Sdk.waitFor(() -> !results.isEmpty());
        // The key of the order the cancelled flow created, read in the map's iteration order.
        String orderId = new ArrayList<>(server.pay.orders.keySet()).get(server.pay.orders.size() - 1);
        // the app stopped after Google Play took the payment for that order, before it was sent
        List<Purchase> paid = new ArrayList<>();
        // A second client stands for the earlier run that paid; the stub's unfinished purchases
        // are static, so the pay activity's client sees this purchase later.
        BillingClient store = new BillingClient((result, purchases) -> paid.addAll(purchases));
        store.startConnection(result -> {
            // payNextFlow is set inside the connection answer, just before this flow starts, so it
            // applies to this flow.
            BillingClient.payNextFlow();
            store.launchBillingFlow("gems_60", orderId);
        });
        Sdk.waitFor(() -> !paid.isEmpty());

        results.clear();
        // This launch finds the unfinished purchase, sends its token for orderId and consumes it;
        // its own new flow still ends cancelled, hence 100019.
        pay(gems());
        PayApi.Order order = server.pay.orders.get(orderId);
        Sdk.waitFor(() -> order.consumed && !results.isEmpty());
        assertEquals(paid.get(0).getPurchaseToken(), order.purchaseToken);
        assertEquals("[100019]", results.toString());
    }

    @Test
    public void missingOrderInfoOrRefusedOrderFails() throws Exception {
        // With no order info, the failure (100010) is reported during setup, so no wait is needed.
        ActivityController<PayCenterActivity> pay = pay(null);
        assertEquals("[100010]", results.toString());
        assertTrue(pay.get().isFinishing());

        results.clear();
        // This test never logs in; the order request then fails with 100015 once the server
        // answers.
        pay = pay(gems());
        Sdk.waitFor(() -> !results.isEmpty());
        assertEquals("[100015]", results.toString());
        assertTrue(pay.get().isFinishing());
    }
}
