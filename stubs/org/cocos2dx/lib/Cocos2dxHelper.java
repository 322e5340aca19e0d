/*
 * Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib), a host that is not rebuilt here.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    static Cocos2dxActivity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void runOnGLThread(Runnable runnable) {
        activity.runOnGLThread(runnable);
    }
}
