/*
 * The state is static, so one click anywhere in the process counts against the next.
 */
package com.app.commom_ky.utils;

import android.os.SystemClock;

public class NoDoubleClickUtils {
    private static final long MIN_GAP = 500;
    /**
     * Starting at minus MIN_GAP makes the first call false even when elapsedRealtime is near 0
     * right after boot.
     */
    private static long lastClick = -MIN_GAP;

    /**
     * True when the last click was less than half a second ago.
     */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean tooSoon = now - lastClick < MIN_GAP;
        // Updated on every call, so each click in a rapid series counts as a double click.
        lastClick = now;
        return tooSoon;
    }
}
