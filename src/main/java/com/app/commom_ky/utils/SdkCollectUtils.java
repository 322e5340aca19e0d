/*
 * Passes the logged-in user's id to the Firebase Analytics instance that SDKDanaClient holds.
 */
package com.app.commom_ky.utils;

import com.app.commom_ky.dana.SDKDanaClient;

/**
 * Ties the analytics to the user who logged in.
 */
public class SdkCollectUtils {

    public static void loginSuccess(String userId) {
        SDKDanaClient.mFirebaseAnalytics.setUserId(userId);
    }
}
