/*
 * The type every PayPresenter request's answer is read into. Which fields matter depends on the
 * request; for example, a check request's answer is read only for code.
 */
package com.app.pay_ky.entity;

/**
 * The SDK server's account of an order: its mg order id and what the client is to do next.
 */
public class PayOrderInfo {
    public String order_id;
    /** 12: the purchase is still to be consumed. */
    public int code;
    /** "PurchaseFromGoogleNotConsumed": the order is delivered, the purchase is to be consumed. */
    public String msg;

    public String getOrder_id() {
        return order_id;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
