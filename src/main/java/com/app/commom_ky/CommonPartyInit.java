/*
 * Sets up the SDK once the application exists. The application becomes the shared context, and
 * Google's client id is copied from the app's settings into the saved settings. Then HTTP,
 * activity tracking and analytics start. isLoginSuccess is a public static flag that stays false
 * until something sets it.
 */
package com.app.commom_ky;

import android.app.Application;
import android.content.Context;

import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.http.OkHttpInit;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MetaUtils;

/**
 * The SDK's shared state and its own start.
 */
public class CommonPartyInit {
    /**
     * Assigned before every other step in init. SDKDanaClient later reads it to send its events.
     */
    public static Context mContext;
    public static boolean isLoginSuccess;

    public static void init(Application application) {
        mContext = application;
        // Google Sign-In's server client id, which KyLoginApi reads from the saved settings
        AppSharedPreferences.saveString("google_client_id", MetaUtils.getSolmeraParam(application, "google_client_id"));
        OkHttpInit.init(application);
        application.registerActivityLifecycleCallbacks(new ActivityStack());
        SDKDanaClient.init(application);
    }
}
