/*
 * Builds request signatures from parameter maps and trims names before they are sent.
 */
package com.app.commom_ky.utils;

import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    /**
     * The MD5 of the parameters sorted by name, as "k1=v1&k2=v2".
     */
    public static String getSignParams(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        // Copying into a TreeMap orders the keys by natural string order, so {b=2, a=1} signs
        // "a=1&b=2" whatever order the given map has; a null value is appended as the text "null".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // The separator goes only between pairs, never before the first or after the last.
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return MD5Utils.MD5(text.toString());
    }

    /**
     * A name or token as it is sent: without surrounding blanks, "" for none.
     */
    public static String handleRoleName(String name) {
        return name == null ? "" : name.trim();
    }

    public static String handleRoleName(Map<String, String> params, String name) {
        return handleRoleName(name);
    }
}
