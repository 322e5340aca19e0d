/*
 * Stand-in for Twitter Kit (not served): holds the config that the sign-in uses.
 */
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
        if (config.debug) {
            config.logger.log(android.util.Log.DEBUG, "initialized with key " + config.authConfig.consumerKey);
        }
    }

    /**
     * The app's key; Twitter Kit must be initialized first.
     */
    public static TwitterAuthConfig getAuthConfig() {
        if (config == null) {
            throw new IllegalStateException("Must initialize Twitter before using it");
        }
        return config.authConfig;
    }
}
