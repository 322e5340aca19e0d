/*
 * Stand-in for the Adjust SDK (com.adjust.sdk, not served): it records and logs its start and
 * each tracked event instead of sending them to Adjust's servers.
 */
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static final List<AdjustEvent> tracked = new ArrayList<>();
    public static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i("Adjust", "started with app token " + adjustConfig.appToken + " (" + adjustConfig.environment + ")");
    }

    public static void trackEvent(AdjustEvent event) {
        tracked.add(event);
        Log.i("Adjust", "event " + event.eventToken + " " + event.callbackParameters);
    }
}
