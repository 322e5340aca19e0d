/*
 * All reads and writes go to one private preferences file. The overloads without a Context use
 * CommonPartyInit.mContext, so they need the SDK initialised first. Saves use apply, which returns
 * at once and writes to disk in the background.
 */
package com.app.commom_ky.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.commom_ky.CommonPartyInit;

/**
 * The SDK's saved settings, in one preferences file.
 */
public class AppSharedPreferences {
    private static final String NAME = "ky_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * This overload works with any Context, so it does not depend on mContext.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(CommonPartyInit.mContext, key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        prefs(CommonPartyInit.mContext).edit().putBoolean(key, value).apply();
    }

    public static void saveString(String key, String value) {
        // With apply, a read right after sees the new value even before it reaches disk.
        prefs(CommonPartyInit.mContext).edit().putString(key, value).apply();
    }

    public static void saveInt(String key, int value) {
        prefs(CommonPartyInit.mContext).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs(CommonPartyInit.mContext).getInt(key, defValue);
    }

    public static String getString(String key) {
        // A missing key reads as the empty string, so callers cannot tell a missing key from a
        // saved empty one.
        return prefs(CommonPartyInit.mContext).getString(key, "");
    }
}
