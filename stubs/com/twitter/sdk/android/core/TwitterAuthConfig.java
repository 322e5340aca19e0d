/*
 * Stand-in for Twitter Kit (not served): the app's Twitter key and secret.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    /** The request code of the sign-in screen's result. */
    public static final int DEFAULT_AUTH_REQUEST_CODE = 140;

    public final String consumerKey;
    public final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
