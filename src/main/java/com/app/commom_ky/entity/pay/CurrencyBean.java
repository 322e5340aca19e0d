/*
 * Names the KRW currency code as one shared static string.
 */
package com.app.commom_ky.entity.pay;

public class CurrencyBean {
    public static String KRW_TYPE = "KRW";
}
