/*
 * Stand-in for the Adjust SDK (com.adjust.sdk, not served): it records and logs each tracked
 * event instead of sending it to Adjust's servers.
 */
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static final List<AdjustEvent> tracked = new ArrayList<>();

    public static void trackEvent(AdjustEvent event) {
        tracked.add(event);
        Log.i("Adjust", "event " + event.eventToken + " " + event.callbackParameters);
    }
}
