/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk, not served), an ad service that is not
 * rebuilt here: a bid gives a token, the token loads one reward video, and showing it plays it
 * to its end.
 */
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        // Succeeds at once and ignores the config and context; the Mintegral SDK initializes
        // asynchronously and may call onInitFail.
        listener.onInitSuccess();
    }
}
