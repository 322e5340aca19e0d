/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served), an ad service that is not
 * rebuilt here: it serves one rewarded ad at a time through the callbacks the game gives it.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls the listener at once, before returning; Google Mobile Ads reports completion
        // later, asynchronously.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
