/*
 * The order data the game passes to KingNetSdk.pay, copied by field name into the SDK's own order.
 */
package com.app.common_mg.bean;

/**
 * What the game pays for.
 */
public class KyPayInfo {
    /** 1 consumable, 3 permanent, otherwise a subscription. */
    public int purchase_type;
    public String role_id;
    public String role_name;
    public String server_id;
    public String server_name;
    public String product_name;
    /**
     * Also sent as google_pay_id.
     */
    public String pay_id;
    public String pay_amount;
    public String app_order_id;
    public String notify_url;
    public String app_extra1;
    public String app_extra2;
}
