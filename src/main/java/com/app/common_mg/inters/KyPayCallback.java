/*
 * Two outcomes; unlike the login callbacks, the failure code here is a String.
 */
package com.app.common_mg.inters;

/**
 * The game's pay callback: how a payment ended.
 */
public interface KyPayCallback {

    void onPaySuccess();

    void onPayFailure(String code, String msg);
}
