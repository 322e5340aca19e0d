/*
 * Takes the order, resource id and base URL through its init methods, which have to run before the
 * matching requests. It then posts form parameters through AppCompatRepository with itself as the
 * receiver. The order answer, the send answers and the check answer each go to a matching PayView
 * method. Only a create-order failure is reported to the view; every other failure goes only to
 * the base handling. Each request builds its own parameter map, which returns with the answer, so
 * the check result can carry back the token that was sent.
 */
package com.app.pay_ky.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.entity.PayOrderInfo;
import com.app.pay_ky.ui.view.PayView;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay screen's requests to the SDK server: the order for the game's payment, then the
 * purchase Google Play made for it. The Google pay requests all go to the pay URL of the SDK
 * config, so each names its action.
 */
public class PayPresenter extends BasePresenter<PayView> {

    private OrderPayInfo orderPayInfo;
    /**
     * Sent as resource_id with the create-order request.
     */
    private String resourceId;
    /**
     * Combined with each tag by HttpInterfaceConfig.getHttpApiUrlForPay to form the post URL.
     */
    private String baseUrl;

    public PayPresenter(PayView mvpView) {
        super(mvpView);
    }

    public void initOrderInfo(OrderPayInfo orderPayInfo) {
        this.orderPayInfo = orderPayInfo;
    }

    public void initResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void initBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Asks the server for an order: the answer carries its mg order id.
     */
    public void doGooglePay() {
        Map<String, String> params = new HashMap<>();
        // fastjson turns the bean into a JSONObject keyed by property name. Null values are
        // skipped and the rest are sent as strings, so purchase_type 1 goes as "1".
        for (Map.Entry<String, Object> field : ((JSONObject) JSON.toJSON(orderPayInfo)).entrySet()) {
            if (field.getValue() != null) {
                params.put(field.getKey(), field.getValue().toString());
            }
        }
        // Put after the bean's properties, so it overrides any property of the same name.
        params.put("resource_id", resourceId);
        // The answer arrives under the Http_Tag_Do_Get_Order tag and goes to onPayOrderSuccess.
        post(HttpHelperTag.Http_Tag_Do_Get_Order, "create_order", params);
    }

    /**
     * Sends the purchase just made for the order.
     */
    public void doSendToGooogle(String mgOrderId, String purchaseData, String signature, String purchaseToken, String googleOrderId) {
        // Answered through onPayConsumeSuccess, the same as the consume send below. Only the tag
        // and the action differ.
        post(HttpHelperTag.Htt_Tag_Send_Order, "send", purchase(mgOrderId, purchaseData, signature, purchaseToken, googleOrderId));
    }

    /**
     * Sends a purchase that Google Play still holds unconsumed.
     */
    public void doConsumeSendToGooogle(String mgOrderId, String purchaseData, String signature, String purchaseToken, String googleOrderId) {
        post(HttpHelperTag.Htt_Tag_Consume_Send_Order, "consume_send", purchase(mgOrderId, purchaseData, signature, purchaseToken, googleOrderId));
    }

    /**
     * Tells the server that the order's purchase is consumed, and asks it to check the order.
     */
    public void doCheckGooglePayOrder(String mgOrderId, String purchaseData, String signature, String purchaseToken) {
        // No Google order id is sent here. The answer's code, together with this request's
        // purchase_token, goes to onQueryUnConsumeOrderResult.
        post(HttpHelperTag.Htt_Tag_Check_Consume_Order, "check", purchase(mgOrderId, purchaseData, signature, purchaseToken, null));
    }

    /**
     * Sends a permanent item's purchase, which belongs to no order.
     */
    public void doSendGooogleGift(String purchaseData, String signature, String purchaseToken) {
        // Uses the repository's overload that takes no URL, so neither baseUrl nor an action key
        // is involved.
        new AppCompatRepository().doPostRequestData(purchase(null, purchaseData, signature, purchaseToken, null),
                HttpHelperTag.Htt_Tag_SDK_Gift_Send, PayOrderInfo.class, this);
    }

    /**
     * An order id or Google order id that is null is left out. The three purchase values are
     * always put, even when null, which HashMap allows.
     */
    private static Map<String, String> purchase(String mgOrderId, String purchaseData, String signature, String purchaseToken, String googleOrderId) {
        Map<String, String> params = new HashMap<>();
        if (mgOrderId != null) {
            params.put("order_id", mgOrderId);
        }
        if (googleOrderId != null) {
            params.put("google_order_id", googleOrderId);
        }
        params.put("purchase_data", purchaseData);
        params.put("signature", signature);
        params.put("purchase_token", purchaseToken);
        return params;
    }

    private void post(HttpHelperTag tag, String action, Map<String, String> params) {
        // Every caller passes a newly built map, so adding the action changes no shared state.
        params.put("action", action);
        new AppCompatRepository().doPostRequestData(HttpInterfaceConfig.getHttpApiUrlForPay(tag, baseUrl), params, tag, PayOrderInfo.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response) {
        // The answers are read with their request's parameters, below.
    }

    @Override
    public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response, Map<String, String> param) {
        // Every request was posted with PayOrderInfo.class, so the data is cast to it.
        PayOrderInfo payOrderInfo = (PayOrderInfo) response.getData();
        switch (tag) {
            case Http_Tag_Do_Get_Order:
                getMvpView().onPayOrderSuccess(payOrderInfo);
                break;
            case Htt_Tag_Send_Order:
            case Htt_Tag_Consume_Send_Order:
                getMvpView().onPayConsumeSuccess(payOrderInfo);
                break;
            case Htt_Tag_Check_Consume_Order:
                // Only the code comes from the answer. The token is the one this request sent,
                // read from param.
                getMvpView().onQueryUnConsumeOrderResult(payOrderInfo.getCode(), param.get("purchase_token"));
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataFail(HttpHelperTag tag, int code, Map<String, String> param, String dealFailMessage) {
        // The base class handles every failure first. Only a create-order failure is also passed
        // to the view.
        super.loadDataFail(tag, code, param, dealFailMessage);
        if (tag == HttpHelperTag.Http_Tag_Do_Get_Order) {
            getMvpView().onPayOrderFailure(dealFailMessage);
        }
    }
}
