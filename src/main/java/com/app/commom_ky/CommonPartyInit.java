package com.app.commom_ky;

import android.app.Application;
import android.content.Context;

import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.http.OkHttpInit;
import com.app.commom_ky.utils.ActivityStack;

/**
 * The SDK's shared state and its own start.
 */
public class CommonPartyInit {
    public static Context mContext;
    public static boolean isLoginSuccess;

    public static void init(Application application) {
        mContext = application;
        OkHttpInit.init(application);
        application.registerActivityLifecycleCallbacks(new ActivityStack());
        SDKDanaClient.init(application);
    }
}
