/*
 * One shared instance answers whether a context's class is in a fixed list of class names.
 */
package com.app.commom_ky.utils;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * The SDK's own full-screen activities, over which the float ball is not shown.
 */
public class FloatNoDisplayUtil {
    private static final FloatNoDisplayUtil INSTANCE = new FloatNoDisplayUtil();
    private final List<String> activities = Arrays.asList(
            "com.solmera.pay.PayCenterActivity",
            "com.app.login_ky.ui.real.KyWebRealActivity",
            "com.app.login_ky.ui.login.KyWebAccountActivity",
            "com.app.login_ky.ui.login.KyWebDetailActivity");

    public static FloatNoDisplayUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Matches the exact runtime class name only. A subclass of a listed activity, or a
     * non-activity context such as the application, is not matched.
     */
    public boolean contains(Context context) {
        return activities.contains(context.getClass().getName());
    }
}
