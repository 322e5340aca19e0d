/*
 * Stand-in for the Adjust SDK's start settings (com.adjust.sdk, not served): the app token and
 * the environment.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public final String appToken;
    public final String environment;

    /**
     * The context is ignored and the token not checked; Adjust's own config keeps the context and
     * checks both token and environment.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }
}
