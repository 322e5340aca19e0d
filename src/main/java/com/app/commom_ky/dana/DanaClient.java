/*
 * Sends analytics events to several sinks from static helpers. objectEvent first runs
 * sendDataFlush, which forwards to Firebase only when the app channel reads the literal "null".
 * When asked, it then builds an Adjust event from the token configured for the event name, with
 * the user and app identifiers added. The Facebook helpers apply the same channel check and add
 * the same identifiers. These helpers share the logged-in user from UserInfoOperateUtil and the
 * Firebase instance held by SDKDanaClient.
 */
package com.app.commom_ky.dana;

import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;

public abstract class DanaClient {
    /**
     * Any exception from any sink is swallowed, so callers never see a failure. The caller's map
     * is changed in place, gaining ouid, package_id and gameid when an Adjust event is sent.
     */
    public static void objectEvent(Context context, String eventName, Map<String, Object> map, boolean isAdjust) {
        try {
            if (map == null) {
                map = new HashMap<>();
            }
            // Runs before the identifier keys are added, so Firebase gets only the caller's keys.
            sendDataFlush(context, eventName, map);
            if (isAdjust) {
                String token = MetaUtils.getAdjustParam(context, eventName);
                // An empty token means no Adjust event is set up for this name, and nothing is
                // sent to Adjust.
                if (!token.equals("")) {
                    if (null != UserInfoOperateUtil.getLoginUserInfo()) {
                        // ouid is the logged-in user's id, or "-1" when no user is logged in.
                        map.put("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
                    } else {
                        map.put("ouid", "-1");
                    }
                    map.put("package_id", SDKSetUtils.getAppId());
                    map.put("gameid", SDKSetUtils.getGAME_ID());
                    AdjustEvent adjustEvent = new AdjustEvent(token);
                    Object[] keys = map.keySet().toArray();
                    for (int i = 0; i < keys.length; i++) {
                        // Every value is turned into a string. A null value throws here, and the
                        // outer catch then drops the whole Adjust event.
                        adjustEvent.addCallbackParameter(keys[i].toString(), map.get(keys[i]).toString());
                    }
                    Adjust.trackEvent(adjustEvent);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Wraps role and server fields in a map and routes them through objectEvent with Adjust turned
     * on.
     */
    public static void sendGameEvent(Context context, String eventName, String roleId, String roleName, String serverId, String serverName) {
        Map<String, Object> map = new HashMap<>();
        map.put("roleId", roleId);
        map.put("rolename", roleName);
        map.put("serverid", serverId);
        map.put("servername", serverName);
        objectEvent(context, eventName, map, true);
    }

    public static void sendDataFlush(Context context, String eventName, Map<String, Object> map) {
        sendDataByDanaData(eventName, map);
        String appChannel = MetaUtils.getAppChannel(context);
        // Compares with the four-character string "null", not with a null reference; any other
        // channel skips Firebase.
        if ("null".equals(appChannel)) {
            sendDataByFirebase(eventName, map);
        }
    }

    private static void sendDataByAF(String eventName, Map<String, Object> map) {

    }

    public static void sendDataByFirebase(String eventName, Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // The key "value" is sent as a double: "9.99" becomes 9.99. A non-numeric value throws
            // NumberFormatException, which objectEvent swallows but a direct caller receives.
            if (entry.getKey().equals("value")) {
                bundle.putDouble(entry.getKey(), Double.valueOf(entry.getValue().toString()));
            } else {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        SDKDanaClient.mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    public static void sendDataByDanaData(String eventName, Map<String, Object> map) {

    }

    /**
     * Sends to Facebook only for the "null" channel. Every map value is turned into a string, so a
     * null value throws, and the identifier keys overwrite caller keys with the same names.
     */
    public static void sendFBGameEvent(Context context, String eventName, Map<String, Object> map) {
        String appChannel = MetaUtils.getAppChannel(context);
        if ("null".equals(appChannel)) {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue().toString());
            }
            if (null != UserInfoOperateUtil.getLoginUserInfo()) {
                bundle.putString("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
            } else {
                bundle.putString("ouid", "-1");
            }
            bundle.putString("package_id", SDKSetUtils.getAppId());
            bundle.putString("gameid", SDKSetUtils.getGAME_ID());
            logger.logEvent(eventName, bundle);
        }
    }

    public static void sendFBPayEvent(Context context, String eventName, Map<String, Object> map, double values) {
        String appChannel = MetaUtils.getAppChannel(context);
        if ("null".equals(appChannel)) {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue().toString());
            }
            if (null != UserInfoOperateUtil.getLoginUserInfo()) {
                bundle.putString("ouid", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
            } else {
                bundle.putString("ouid", "-1");
            }
            bundle.putString("package_id", SDKSetUtils.getAppId());
            bundle.putString("gameid", SDKSetUtils.getGAME_ID());
            // values is passed as the event's summed value, next to the parameter bundle.
            logger.logEvent(eventName, values, bundle);
        }
    }
}
