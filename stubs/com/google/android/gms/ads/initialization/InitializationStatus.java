/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served), an ad service that is not
 * rebuilt here: it serves one rewarded ad at a time through the callbacks the game gives it.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {

    @Override
    public String toString() {
        return "InitializationStatus: ready";
    }
}
