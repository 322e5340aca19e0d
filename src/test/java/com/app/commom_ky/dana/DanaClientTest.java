/*
 * Checks that one DanaClient.objectEvent call reaches both Adjust and Firebase. The Adjust event
 * takes its token from the app's meta-data and carries the saved config ids as callback
 * parameters. The Firebase event carries the value as a number.
 */
package com.app.commom_ky.dana;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.config.SDKSetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import testutil.Sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DanaClientTest {

    @Test
    public void eventReachesAdjustAndFirebase() throws Exception {
        Sdk.start();
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data key adjust_purchase supplies the token the purchase event must carry.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("adjust_purchase", "tok123");
        SDKConfigBean config = new SDKConfigBean();
        config.app_id = "10001";
        config.game_id = "1001";
        SDKSetUtils.saveConfig(config);
        // Cleared so that index 0 below is this test's event.
        Adjust.tracked.clear();

        Map<String, Object> map = new HashMap<>();
        map.put("value", "6.99");
        DanaClient.objectEvent(app, "purchase", map, true);

        AdjustEvent event = Adjust.tracked.get(0);
        assertEquals("tok123", event.eventToken);
        // The test logs no user in, and ouid is expected as -1. package_id and gameid come from
        // the app_id and game_id saved above.
        assertEquals("-1", event.callbackParameters.get("ouid"));
        assertEquals("10001", event.callbackParameters.get("package_id"));
        assertEquals("1001", event.callbackParameters.get("gameid"));
        // events and params are parallel lists, so the last purchase index picks this call's
        // bundle; the string 6.99 must arrive as the double 6.99.
        int last = SDKDanaClient.mFirebaseAnalytics.events.lastIndexOf("purchase");
        assertEquals(6.99, SDKDanaClient.mFirebaseAnalytics.params.get(last).getDouble("value"), 0);
    }
}
