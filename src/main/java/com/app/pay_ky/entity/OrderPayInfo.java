/*
 * Plain public fields with a few accessors. PayPresenter.doGooglePay sends every non-null property
 * to the server under its property name. Renaming a field or accessor therefore changes the
 * create-order request.
 */
package com.app.pay_ky.entity;

import java.io.Serializable;

/**
 * One payment as the game asked for it, with the Google Play product and, once the SDK server
 * has created the order, its mg order id.
 */
public class OrderPayInfo implements Serializable {
    /** 1 consumable, 3 permanent, otherwise a subscription. */
    public int purchase_type;
    public String role_id;
    public String role_name;
    public String server_id;
    public String server_name;
    public String product_name;
    public String pay_id;
    /**
     * Kept as a string, so the amount is sent exactly as the game gave it.
     */
    public String pay_amount;
    public String app_order_id;
    public String notify_url;
    public String app_extra1;
    public String app_extra2;
    public String google_pay_id;
    /**
     * Null until setMg_order_id is called, and while null it is left out of the create-order
     * request. launchBillingFlow passes it along with the purchase.
     */
    public String mg_order_id;

    public String getGoogle_pay_id() {
        return google_pay_id;
    }

    public void setGoogle_pay_id(String google_pay_id) {
        this.google_pay_id = google_pay_id;
    }

    public int getPurchase_type() {
        return purchase_type;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getApp_order_id() {
        return app_order_id;
    }

    public String getMg_order_id() {
        return mg_order_id;
    }

    public void setMg_order_id(String mg_order_id) {
        this.mg_order_id = mg_order_id;
    }
}
