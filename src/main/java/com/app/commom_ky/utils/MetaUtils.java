/*
 * Every getter reads one key from the application's manifest meta-data through getMeta, which
 * converts any value to a string with String.valueOf.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK's settings, read from the manifest's meta-data. A missing setting reads as "null".
 */
public class MetaUtils {

    private static String getMeta(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // String.valueOf turns a missing key or missing bundle into the text null and a number
            // into its digits; an integer 123 reads as 123.
            return String.valueOf(metaData == null ? null : metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            // Also the text null, so callers see the same value whether the package or only the
            // key was missing.
            return "null";
        }
    }

    public static String getAppID(Context context) {
        return getMeta(context, "ky_app_id");
    }

    public static String getAppChannel(Context context) {
        return getMeta(context, "ky_app_channel");
    }

    /**
     * The Adjust token of an event, or "" when the event has none.
     */
    public static String getAdjustParam(Context context, String event) {
        String token = getMeta(context, "adjust_" + event);
        // Only this getter maps the text null to empty; the others return it as is.
        return "null".equals(token) ? "" : token;
    }

    public static String getSolmeraParam(Context context, String key) {
        // Reads any key by name, as HttpContract does for ky_base_url.
        return getMeta(context, key);
    }

    public static String getLineChannelId(Context context) {
        return getMeta(context, "line_channel_id");
    }
}
