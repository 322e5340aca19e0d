/*
 * Runs one Google Play purchase for an order passed in the launching intent and reports the
 * outcome to the static PayDelegate.mCallBack. onCreate reads the order and stores the product id
 * and type. onInitPayResult creates the BillingManager and asks PayPresenter to create a server
 * order. onPayOrderSuccess then starts the BillingManager with billingListener, whose callbacks
 * launch the purchase flow, pass each purchase to the server, and consume or acknowledge it. Each
 * stage reports progress or failure through SDKDanaClient with step numbers 1 to 4. The
 * BillingManager and product id are static, so they are shared by every instance and cleared in
 * onDestroy.
 */
package com.solmera.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.pay.CurrencyBean;
import com.app.commom_ky.utils.OrderCheckUtil;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.pay_ky.base.PayBaseActivity;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.inters.PayDelegate;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.app.pay_ky.ui.view.PayView;
import com.solmera.pay.google.billing.BillingListener;
import com.solmera.pay.google.billing.BillingManager;

import java.util.HashMap;
import java.util.List;

public class PayCenterActivity extends PayBaseActivity implements PayView {
    String TAG = "=====PAY PayCenterActivity====";
    public static final int RC_REQUEST = 10001;
    public static String TAGALL = "=====";
    public static final String ORDER_INFO = "order_info";

    /**
     * Static, so it outlives a single instance. It is created in initGooglePay and released and
     * nulled in onDestroy; onPayOrderSuccess and onQueryPurchasesFinished fail the payment when it
     * is null.
     */
    private static BillingManager billingManager;  // Manages All Billing API related tasks.
    private static String SKU = ""; // The Google Play productId for the consumable that you are purchasing.
    private static String BILLING_SKU = ""; // The Google Play productId for the consumable that you are purchasing.

    private PayPresenter mPayPresenter;

    private OrderPayInfo orderPayInfo;

    /**
     * onCreate overwrites this with the order's type, so the default only holds until then.
     */
    private int purchase_type = 1; //商品类型; 1消耗品,3永久商品,其他为订阅商品
    private boolean isCanBack = true;

    /**
     * Starts the pay screen with the order as a Serializable extra. The zero transition ids turn
     * off the open animation.
     */
    public static void launch(Activity activity, OrderPayInfo orderPayInfo) {
        Intent intent = new Intent(activity, PayCenterActivity.class);
        intent.putExtra(ORDER_INFO, orderPayInfo);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtils.getLayoutId("ky_pay_center_activity"));

        mPayPresenter = new PayPresenter(this);
        orderPayInfo = (OrderPayInfo) getIntent().getSerializableExtra(ORDER_INFO);
        isCanBack = true;
        OrderCheckUtil.remedyOrder();
        // A missing order reports code 100010 and returns at once, because onInitPayResult and
        // everything after it dereference orderPayInfo.
        if (null != orderPayInfo) {
            SKU =orderPayInfo.getGoogle_pay_id();
            BILLING_SKU =orderPayInfo.getGoogle_pay_id();
            purchase_type = orderPayInfo.getPurchase_type();
            // Writes the same id back into the order, so the order and BILLING_SKU always match
            // before the presenter takes it.
            orderPayInfo.setGoogle_pay_id(BILLING_SKU);
            mPayPresenter.initOrderInfo(orderPayInfo);
        } else {
            payFailure("100010", "Failed to get payment information, please try again");
            finish();
            return;
        }
        // Uses SDK settings rather than intent data; both must be non-empty or the payment fails
        // before any billing work.
        onInitPayResult(SDKSetUtils.getPayResourceId(), SDKSetUtils.getPayUrl());
        // Types 1 and 3 report step 1 as a product purchase and all other types as a subscription.
        // The id is the app order id, because no server order id exists yet.
        if (orderPayInfo.getPurchase_type() == 1||orderPayInfo.getPurchase_type() == 3) {
            SDKDanaClient.postPayStart(1,orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE,orderPayInfo.getApp_order_id(), "1", SKU,orderPayInfo.getPay_amount());
        } else {
            SDKDanaClient.postPaySubsStart(1,orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE, orderPayInfo.getApp_order_id(),  "1", SKU);
        }
    }

    private void initGooglePay() {
        showLoadingView();
        // The manager is only constructed here; it gets its listener later in onPayOrderSuccess,
        // after the server order exists.
        billingManager = new BillingManager(BILLING_SKU, purchase_type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pay-in-progress flag on every exit, whether the payment succeeded, failed or
        // was cancelled.
        UserInfoOperateUtil.setStartPay(false);
        SDKDanaClient.postPageClose();
        if (billingManager != null) {
            billingManager.destroy();
            billingManager = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The last purchase seen by onPurchasesUpdated or onPurchasesConsume. onAcknowledge,
     * onConsumeFinished and onPayConsumeSuccess read it later, so when a list has several
     * purchases only the last one is used there.
     */
    private Purchase mPurchase;
    /**
     * Counts failed acknowledge results across calls; it is never reset, so the limit applies once
     * per activity instance.
     */
    private int consumeCount = 0;
    public BillingListener billingListener = new BillingListener() {

        @Override
        public void onBillingClientSetupFinished(int responseCode) {
            if (responseCode != 0) {
                dismissLoadView();
                SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE,orderPayInfo.getApp_order_id(), 1, SKU, "google onServiceConnected resultCode:" + responseCode);
                payFailure("100011", "Payment initialization failed");
                finish();
            }
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Code 1 is handled as a user cancel (100019) and 0 as success. The other listed codes
            // and the default all report 100009 and close the screen.
            switch (billingResult.getResponseCode()) {
                case -3:
                case -2:
                case -1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE,orderPayInfo.getMg_order_id(), 1,SKU, "code:" + billingResult.getResponseCode() + "; msg: " + billingResult.getDebugMessage());
                    payFailure("100009", "Payment failed");
                    isCanBack = true;
                    dismissSendLoadingDialog();
                    finish();
                    break;
                case 1:
                    payFailure("100019", "Pay cancelled.");
                    SDKDanaClient.postPayCancel(orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE, 1, orderPayInfo.getMg_order_id(), SKU, orderPayInfo.getPay_amount());
                    isCanBack = true;
                    dismissSendLoadingDialog();
                    finish();
                    break;
                // A success with a null list does nothing and leaves the screen open.
                case 0:
                    if (null != purchases) {
                        for (Purchase purchase : purchases) {
                            mPurchase = purchase;
                            // Type 1 reports success at once and hands the purchase to the server
                            // through doSendToGooogle. Type 3 consumes locally first, and the
                            // server call waits for onConsumeFinished. Other types take no action
                            // in this callback.
                            if (1 == purchase_type) {//消耗
                                //消息上报
                                SDKDanaClient.postPaySuccess(orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE,orderPayInfo.getMg_order_id(), 1, SKU);
                                mPayPresenter.doSendToGooogle(orderPayInfo.getMg_order_id(), purchase.getOriginalJson(), purchase.getSignature(), purchase.getPurchaseToken(),purchase.getOrderId());
                                showSendLoadingDailog();
                                isCanBack = true;
                            } else if (3 == purchase_type) {//永久
                                billingManager.consumeAsync(purchase.getPurchaseToken());
                                isCanBack = true;
                            }
                        }
                    }
                    break;
                default:
                    SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE,orderPayInfo.getMg_order_id(), 1, SKU, "code:" + billingResult.getResponseCode() + "; msg: " + billingResult.getDebugMessage());
                    payFailure("100009", "Payment failed");
                    isCanBack = true;
                    dismissSendLoadingDialog();
                    finish();

                    break;
            }
        }

        @Override
        public void onAcknowledge(BillingResult billingResult) {
            // On success, the server check and paySuccess use mPurchase. If no purchase has
            // arrived yet, that dereference throws.
            if (billingResult.getResponseCode() == 0) {
                isCanBack = true;
                dismissSendLoadingDialog();
                SDKDanaClient.postConsumeSuccess(orderPayInfo.getMg_order_id(), CurrencyBean.KRW_TYPE,orderPayInfo.getPay_amount());
                mPayPresenter.doCheckGooglePayOrder(orderPayInfo.getMg_order_id(), mPurchase.getOriginalJson(), mPurchase.getSignature(), mPurchase.getPurchaseToken());
                paySuccess();
            } else {
                // Retries until three failures: failures 1 and 2 call acknowledgePurchase again,
                // and failure 3 reports 100014 and closes the screen.
                consumeCount++;
                SDKDanaClient.postConsumeFaild(orderPayInfo.getMg_order_id(), CurrencyBean.KRW_TYPE,orderPayInfo.getPay_amount());
                if (consumeCount >= 3) {
                    isCanBack = true;
                    dismissSendLoadingDialog();
                    payFailure("100014", "Consumption failed, please try again");
                    finish();
                } else {
                    // Retries with mProductDetails, which is only set when the flow was launched
                    // from the product-details path in onQueryPurchasesFinished.
                    billingManager.acknowledgePurchase(mProductDetails);
                }
            }
        }

        // Uses the same code mapping as onPurchasesUpdated, but on success it sends non-type-3
        // purchases to the server with doConsumeSendToGooogle instead of doSendToGooogle.
        @Override
        public void onPurchasesConsume(BillingResult billingResult, List<Purchase> purchases) {
            switch (billingResult.getResponseCode()) {
                case -3:
                case -2:
                case -1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE,orderPayInfo.getMg_order_id(), 1,SKU, "code:" + billingResult.getResponseCode() + "; msg: " + billingResult.getDebugMessage());
                    payFailure("100009", "Payment failed");
                    isCanBack = true;
                    dismissSendLoadingDialog();
                    finish();
                    break;
                case 1:
                    payFailure("100019", "Pay cancelled.");
                    SDKDanaClient.postPayCancel(orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE, 1, orderPayInfo.getMg_order_id(), SKU, orderPayInfo.getPay_amount());
                    isCanBack = true;
                    dismissSendLoadingDialog();
                    finish();
                    break;
                case 0:
                    if (null != purchases) {
                        for (Purchase purchase : purchases) {
                            mPurchase = purchase;
                            // Type 3 purchases are consumed locally. The loop then calls
                            // paySuccess once for the whole list, without waiting for
                            // onConsumeFinished.
                            if (3 == purchase_type) {//永久
                                billingManager.consumeAsync(purchase.getPurchaseToken());
                            } else {
                                isCanBack = true;
                                mPayPresenter.doConsumeSendToGooogle(orderPayInfo.getMg_order_id(), purchase.getOriginalJson(),
                                        purchase.getSignature(), purchase.getPurchaseToken(), purchase.getOrderId());
                            }

                        }
                        if (3 == purchase_type) {//永久
                            paySuccess();
                        }

                    }
                    break;
                default:
                    SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE,orderPayInfo.getMg_order_id(), 1, SKU, "code:" + billingResult.getResponseCode() + "; msg: " + billingResult.getDebugMessage());
                    payFailure("100009", "Payment failed");
                    isCanBack = true;
                    dismissSendLoadingDialog();
                    finish();
                    break;
            }
        }

        // On code 0, type 3 sends the purchase to the server as a gift. Other types record the
        // token, report consume success and ask the server to check the order. Code 8 also runs
        // the order check and reports success. Any other code only closes the screen and sends no
        // callback. Exceptions thrown inside are caught and dropped.
        @Override
        public void onConsumeFinished(String token, int responseCode) {
            try {
                if (responseCode == 0) {
                    if (purchase_type == 3) {
                        mPayPresenter.doSendGooogleGift(mPurchase.getOriginalJson(), mPurchase.getSignature(), mPurchase.getPurchaseToken());
                    } else {
                        consumedTokens.put(token, true);
                        isCanBack = true;
                        dismissSendLoadingDialog();
                        SDKDanaClient.postConsumeSuccess(orderPayInfo.getMg_order_id(), CurrencyBean.KRW_TYPE,orderPayInfo.getPay_amount());
                        mPayPresenter.doCheckGooglePayOrder(orderPayInfo.getMg_order_id(), mPurchase.getOriginalJson(), mPurchase.getSignature(), mPurchase.getPurchaseToken());
                    }
                    paySuccess();
                    // Returns here because paySuccess has already called finish, so the shared
                    // close-down lines below are skipped.
                    return;
                } else if (responseCode == 8) {
                    mPayPresenter.doCheckGooglePayOrder(orderPayInfo.getMg_order_id(), mPurchase.getOriginalJson(), mPurchase.getSignature(), mPurchase.getPurchaseToken());
                    paySuccess();
                }
                isCanBack = true;
                dismissSendLoadingDialog();
                finish();
            } catch (Exception e) {

            }
        }

        // Receives each token whose consume returned 0 in the non-type-3 branch, keyed by the
        // token string.
        HashMap<String, Boolean> consumedTokens = new HashMap<>();


        @Override
        public void onQueryPurchasesFinished(int responseCode, List<ProductDetails> productDetailsList) {
            if (billingManager != null) {
                // Code 1 means product details were returned, and code 2 falls back to launching
                // by the product id string. Any other code does nothing.
                if (responseCode == 1) {
                    if (productDetailsList != null && productDetailsList.size() > 0) {
                        // For type 1, the flow is launched only for the entry whose id equals
                        // BILLING_SKU. If none matches, nothing is launched and the screen stays
                        // open.
                        if (purchase_type == 1) {
                            for (ProductDetails productDetails : productDetailsList) {
                                if (TextUtils.equals(BILLING_SKU, productDetails.getProductId())) {
                                    SDKDanaClient.postPayStart(3,orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE,orderPayInfo.getMg_order_id(), "1", SKU, orderPayInfo.getPay_amount());
                                    BillingResult billingResult = billingManager.launchBillingFlow(orderPayInfo, productDetails);
                                    // Saved so that onAcknowledge retries can reuse the same
                                    // product.
                                    mProductDetails = productDetails;
                                    if (billingResult != null && billingResult.getResponseCode() == 0) {
                                        //消息上报
                                        SDKDanaClient.postPayStart(4,orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE,orderPayInfo.getMg_order_id(), "1", SKU, orderPayInfo.getPay_amount());
                                    } else {
                                        SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", 1,SKU, billingResult != null ? billingResult.toString() : "billingResult is null");
                                    }
                                    break;
                                }
                            }
                        } else {
                            //消息上报
                            SDKDanaClient.postPaySubsStart(3,orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE, orderPayInfo.getMg_order_id(), "1",SKU);
                            // Every type other than 1, including type 3, takes this branch and
                            // acknowledges the first returned product instead of launching a flow.
                            billingManager.acknowledgePurchase(productDetailsList.get(0));
                        }
                    } else {
                        // Reached when the list is null or empty. The message text names a null
                        // manager, although the manager is present here.
                        SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", 1,SKU, "onQueryPurchasesFinished here : billingManager is null");
                        finish();
                    }

                } else if (responseCode == 2) {
                    // Only type 1 uses the string fallback; other types get no action for this
                    // code.
                    if (purchase_type == 1) {
                        SDKDanaClient.postPayStart(3,orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE,orderPayInfo.getMg_order_id(), "1", SKU, orderPayInfo.getPay_amount());
                        BillingResult billingResult = billingManager.launchBillingFlow(orderPayInfo, BILLING_SKU);
                        if (billingResult != null && billingResult.getResponseCode() == 0) {
                            //消息上报
                            SDKDanaClient.postPayStart(4,orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE,orderPayInfo.getMg_order_id(), "1", SKU, orderPayInfo.getPay_amount());
                        } else {
                            SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", 1,SKU, billingResult != null ? billingResult.toString() : "billingResult is null");
                        }
                    }
                }
            } else {

                SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", 1,SKU, "onQueryPurchasesFinished here : billingManager is null");
                finish();
            }
        }
    };

    private ProductDetails mProductDetails;

    /**
     * Called by the presenter when the server order request returns. It needs billingManager
     * already built, which is why onInitPayResult calls initGooglePay before doGooglePay.
     */
    @Override
    public void onPayOrderSuccess(PayOrderInfo payOrderInfo) {
        if (billingManager != null) {
            if (payOrderInfo != null && !TextUtils.isEmpty(payOrderInfo.getOrder_id())) {
                // From here on, reports use the server order id (Mg_order_id) instead of the app
                // order id.
                orderPayInfo.setMg_order_id(payOrderInfo.getOrder_id());
                //消息上报
                if (orderPayInfo.getPurchase_type() == 1||orderPayInfo.getPurchase_type() == 3) {
                    SDKDanaClient.postPayStart(2,orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE,payOrderInfo.getOrder_id(), "1", SKU, orderPayInfo.getPay_amount());
                } else {
                    SDKDanaClient.postPaySubsStart(2,orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE, payOrderInfo.getOrder_id(), "1",SKU);
                }
                // Connecting the billing client starts the listener chain: setup result, then
                // product query, then purchase.
                billingManager.init(this, billingListener);
            } else {
                if (orderPayInfo.getPurchase_type() == 1||orderPayInfo.getPurchase_type() == 3) {
                    SDKDanaClient.postPayStart(2,orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE,"", "1", SKU, orderPayInfo.getPay_amount());
                } else {
                    SDKDanaClient.postPaySubsStart(2,orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", "1",SKU);
                }
                SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", 1,SKU, "payOrderInfo :" + payOrderInfo);
                payFailure("100015", "Get order faild");
                finish();
            }
        } else {
            // Step 2 is still reported, with an empty order id, before the failure, so each
            // started payment shows step 2 in the reports.
            if (orderPayInfo.getPurchase_type() == 1||orderPayInfo.getPurchase_type() == 3) {
                SDKDanaClient.postPayStart(2,orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE,"", "1", SKU, orderPayInfo.getPay_amount());
            } else {
                SDKDanaClient.postPaySubsStart(2,orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", "1",SKU);
            }
            SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE, "", 1,SKU, "onPayOrderSuccess here：billingManager is null");
            payFailure("100011", "Payment initialization failed");
            finish();
        }
    }

    /**
     * The presenter's message is ignored; the caller always gets code 100015.
     */
    @Override
    public void onPayOrderFailure(String msg) {
        dismissLoadView();
        payFailure("100015", "Get order faild");
        finish();
    }

    /**
     * When the server reports the purchase as not yet consumed, it is consumed locally and the
     * result arrives in onConsumeFinished. Every other reply, including a non-zero code, ends in
     * paySuccess. A null message throws and is caught, and then no callback runs.
     */
    @Override
    public void onPayConsumeSuccess(PayOrderInfo payOrderInfo) {
        try {
            if (payOrderInfo != null && payOrderInfo.getMsg().equals("PurchaseFromGoogleNotConsumed")) {
                if (!isFinishing()) {
                    billingManager.consumeAsync(mPurchase.getPurchaseToken());
                }
            } else if (payOrderInfo != null && payOrderInfo.getCode() == 0) {
                paySuccess();
            } else {
                paySuccess();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onQueryUnConsumeOrderResult(int code, String purchaseToken) {
        try {
            // Code 12 triggers a local consume of the given token unless the screen is closing;
            // any other code is treated as success.
            if (code == 12) {
                if (!isFinishing()) {
                    billingManager.consumeAsync(purchaseToken);
                }
            } else {
                paySuccess();
            }
        } catch (Exception e) {
        }

    }

    /**
     * The success callback is posted to the handler, so it runs on a later turn of the main
     * looper, after finish has been requested.
     */
    private void paySuccess() {
        handler.sendEmptyMessage(SUCCESS_CALLBACK);
        finish();
    }

    /**
     * Only notifies the caller. Closing the screen is left to each call site, which calls finish
     * right after.
     */
    private void payFailure(String code, String msg) {
        if (PayDelegate.mCallBack != null) {
            PayDelegate.mCallBack.onPayFailure(code, msg);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Turns off the close animation and drops any loading view whenever the activity is
        // paused.
        overridePendingTransition(0, 0);
        dismissLoadView();
        dismissSendLoadingDialog();
    }

    @Override
    public void loadDataFail(String msg) {
    }

    /**
     * Message id shared by paySuccess and the handler; no other message type is sent.
     */
    private final int SUCCESS_CALLBACK = 144;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * onPaySuccess is called on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS_CALLBACK:
                    if (PayDelegate.mCallBack != null) {
                        PayDelegate.mCallBack.onPaySuccess();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both values must be non-empty. The order of calls matters: the manager is created first,
     * then the presenter gets the resource id and base URL before doGooglePay requests the server
     * order.
     */
    public void onInitPayResult(String resourceId, String baseUrl) {
        if (!TextUtils.isEmpty(resourceId) && !TextUtils.isEmpty(baseUrl)) {
            initGooglePay();
            mPayPresenter.initResourceId(resourceId);
            mPayPresenter.initBaseUrl(baseUrl);
            mPayPresenter.doGooglePay();
        } else {
            // Failure is reported with the app order id, because no server order exists at this
            // point.
            SDKDanaClient.postPayFaild(orderPayInfo.getPay_amount(), CurrencyBean.KRW_TYPE,orderPayInfo.getApp_order_id(), 1, SKU, "resourceId or baseUrl is null:resourceId:" + resourceId + resourceId + " baseUrl:" + baseUrl);
            payFailure("100010", "Failed to get payment information, please try again");
            finish();
        }
    }
}
