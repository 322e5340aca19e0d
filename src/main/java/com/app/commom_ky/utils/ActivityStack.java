/*
 * Keeps a list of live activities, newest last, updated by lifecycle callbacks. Created moves an
 * activity to the end, resumed adds it only if missing, and destroyed removes it. Resuming an
 * older activity does not move it, so the top is the most recently created activity still alive,
 * or one first seen on resume. getTopActivity returns null when the list is empty.
 */
package com.app.commom_ky.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, kept by the lifecycle callbacks that the SDK's init registers. An
 * activity that was created before that counts from when it resumes.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so it is shared by every instance and lives as long as the process.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing before adding keeps each activity listed once, even if created is reported
        // twice.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Activities created before registration enter here. For example, an activity launched
        // earlier is added on its first resume.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Without this, finished activities would stay listed and could be returned as the top.
        activities.remove(activity);
    }
}
