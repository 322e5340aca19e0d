/*
 * The methods PayPresenter calls on its view, one for each kind of server answer: order made,
 * order refused with the server's message, purchase taken, and check result.
 */
package com.app.pay_ky.ui.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.pay_ky.entity.PayOrderInfo;

/**
 * What PayPresenter reports to the pay screen.
 */
public interface PayView extends BaseView {

    void onPayOrderSuccess(PayOrderInfo payOrderInfo);

    void onPayOrderFailure(String msg);

    /** The server has taken a purchase. */
    void onPayConsumeSuccess(PayOrderInfo payOrderInfo);

    /** code 12: the purchase with this token is still to be consumed. */
    void onQueryUnConsumeOrderResult(int code, String purchaseToken);
}
