/*
 * Stand-in for Firebase Analytics (not served): it records and logs each event and the user id
 * instead of sending them to Firebase.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    /**
     * These lists keep every call in order for the life of the process; Firebase Analytics has no
     * such lists.
     */
    public final List<String> events = new ArrayList<>();
    public final List<Bundle> params = new ArrayList<>();
    public String userId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle bundle) {
        events.add(name);
        params.add(bundle);
        Log.i("FirebaseAnalytics", "event " + name + " " + bundle);
    }

    public void setUserId(String id) {
        userId = id;
        Log.i("FirebaseAnalytics", "user " + id);
    }
}
