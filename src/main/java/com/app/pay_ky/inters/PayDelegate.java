/*
 * One static slot shared by the whole process. Setting it replaces any earlier callback.
 */
package com.app.pay_ky.inters;

import com.app.common_mg.inters.KyPayCallback;

/**
 * Holds the game's pay callback while PayCenterActivity runs a payment.
 */
public class PayDelegate {
    public static KyPayCallback mCallBack;
}
