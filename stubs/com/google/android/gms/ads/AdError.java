/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served), an ad service that is not
 * rebuilt here: it serves one rewarded ad at a time through the callbacks the game gives it.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError " + code + ": " + message;
    }
}
