/*
 * Starts AppActivity with the SDK server and checks the scripts the game would receive. setUp
 * starts the server and empties the bridge's list of evaluated scripts. startGame then waits for
 * the config that the start fetches. Each test calls NativeMgr, JsBridge or StatisticMgr as the
 * game's JavaScript would. It checks the resulting scripts, the server's stored data, the tracking
 * stubs' records or the next started activity.
 */
package org.cocos2dx;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.adjust.sdk.Adjust;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.common_mg.KingNetSdk;
import com.app.login_ky.Screens;
import com.app.login_ky.utils.FloatUtil;
import com.app.pay_ky.entity.OrderPayInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.solmera.pay.PayCenterActivity;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.NativeMgr;
import org.cocos2dx.javascript.StatisticMgr;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import sdkserver.SdkServer;
import testutil.Sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game as its JavaScript uses it: AppActivity started, calls through JsBridge and NativeMgr,
 * answers read from what the engine's bridge evaluates.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private SdkServer server;
    private AppActivity activity;
    /**
     * The bridge's own static list, so clearing it here clears what the bridge recorded; it
     * outlives a test, hence the clear in setUp.
     */
    private final List<String> js = Cocos2dxJavascriptJavaBridge.scripts;

    @Before
    public void setUp() throws Exception {
        server = Sdk.start();
        js.clear();
    }

    private void startGame() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // A non-null app_id means the config requested at start has arrived; waitFor fails the
        // test after its limit.
        Sdk.waitFor(() -> SDKSetUtils.getConfig().app_id != null);
    }

    private String lastJs() {
        // Throws when nothing has been evaluated yet, so waits check that js is not empty before
        // calling this.
        return js.get(js.size() - 1);
    }

    @Test
    public void startInitialisesTheSdksAndTheBridgeAnswers() throws Exception {
        // Set before startGame, so the bid made while the game starts is the one that fails.
        BidManager.failNextBid = true;
        startGame();
        assertEquals("adjust-app-token", Adjust.config.appToken);
        assertEquals("window.PlatformMgr.showTipFromSDK('101666');", lastJs());
        assertTrue(NativeMgr.hasRewardAds());
        // a show is answered once; the next one bids again, as a token loads one video
        js.clear();
        NativeMgr.showRewardAds();
        Sdk.waitFor(() -> !js.isEmpty());
        assertEquals(List.of("window.AdvertMgr.adsComplete(true,0,'');"), js);
        NativeMgr.showRewardAds();
        Sdk.waitFor(() -> js.size() == 2);
        assertEquals(js.get(0), js.get(1));
        js.clear();

        // Calls are "module;action;argument" strings; this one gives two scripts, the login answer
        // and then the stats switch.
        JsBridge.fromJsCall("googleplay_native;login;x");
        Sdk.waitFor(() -> js.size() == 2);
        // The answer carries -1 and a 32-character uppercase hex value after the pipe.
        assertTrue(js.get(0).matches("window\\.apkBridge\\.fromJavaCall\\('googleplay_native;loginback;-1\\|[0-9A-F]{32}'\\)"));
        assertEquals("cc.debug.setDisplayStats(false)", js.get(1));

        // The first child of the content view at this point is taken as the splash.
        View splash = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        JsBridge.fromJsCall("cocos;init;");
        Sdk.waitFor(() -> true);
        // With an empty argument, cocos;init leaves the splash attached; with "x" the splash is
        // removed on a later looper turn.
        assertNotNull(splash.getParent());
        JsBridge.fromJsCall("cocos;init;x");
        Sdk.waitFor(() -> splash.getParent() == null);
        // Nothing is asserted for this report; the call only must not throw.
        JsBridge.fromJsCall("bugly;jserror;{\"name\":\"e\",\"reason\":\"r\",\"stack\":\"s\",\"count\":\"1\",\"lastsendTime\":\"0\"}");

        // fromJsCallReturn answers synchronously with a string, with no script evaluated.
        assertEquals("solmera_om", JsBridge.fromJsCallReturn("x;platform;"));
        assertEquals("test", JsBridge.fromJsCallReturn("x;assets_action_path;no/such/file"));
        assertEquals("000000", JsBridge.fromJsCallReturn("x;appId;x"));
        assertEquals("1", JsBridge.fromJsCallReturn("x;app_version_code;x"));

        assertEquals(KingNetSdk.getUuid(), NativeMgr.getDeviceId());
        // The device id is the SDK's uuid and stays the same from call to call.
        assertEquals(NativeMgr.getDeviceId(), NativeMgr.getDeviceId());
        assertEquals("KR", NativeMgr.getCountryCode());
        assertEquals(0, NativeMgr.getChannelType());
    }

    @Test
    public void loginFromTheGameThenLogoutFromJs() throws Exception {
        startGame();
        NativeMgr.login();
        // The agreement dialog opens first; both boxes are ticked before confirm, and then the
        // login page dialog offers guest login.
        Dialog agreement = ShadowDialog.getLatestDialog();
        Screens.tap(agreement, "protocol_fragment_check_game");
        Screens.tap(agreement, "protocol_fragent_check_user");
        Screens.tap(agreement, "protocol_fragent_btn_confirm");
        Screens.tapWay(Screens.pageDialog(), "Guest login");
        // The wait matches the login answer itself, as other scripts can be evaluated around it.
        Sdk.waitFor(() -> !js.isEmpty() && lastJs().startsWith("window.PlatformMgr.onNativeLoginBack"));
        String id = UserInfoOperateUtil.getLoginUserInfo().getUser_id();
        // The expected token is read from the server's account store under the id the SDK saved.
        String token = server.account.users.get(id).token;
        String answer = lastJs();
        assertTrue(answer, answer.startsWith("window.PlatformMgr.onNativeLoginBack(true,'solmera_om','"));
        assertTrue(answer, answer.endsWith("','" + id + "','" + token + "');"));

        // a second call is answered from what the first one got
        js.clear();
        NativeMgr.login();
        Sdk.waitFor(() -> !js.isEmpty());
        assertEquals(answer, lastJs());

        JsBridge.fromJsCall("solmera_om;onLogout;x");
        // onLogout clears the saved login and tells the game to switch account.
        Sdk.waitFor(() -> lastJs().equals("window.PlatformMgr.onSwitchAccount();"));
        assertEquals(null, UserInfoOperateUtil.getLoginUserInfo());

        // closing the chooser tells the game the login failed
        NativeMgr.login();
        // With no saved login, login opens the chooser again, and closing it gives the cancelled
        // answer.
        Screens.tap(Screens.pageDialog(), "ky_button_close");
        Sdk.waitFor(() -> lastJs().equals("window.PlatformMgr.onNativeLoginBack(false,'Login cancelled');"));
    }

    @Test
    public void enterServerSavesTheRoleAndSendsTheEvents() throws Exception {
        startGame();
        // The login is saved directly, skipping the dialogs, so the role is sent for user 100077.
        UserInfoOperateUtil.loginSuccess(JSON.parseObject("{user_id:'100077',token:'t77'}", LoginBean.class));
        String id = "100077";
        // The role arrives as a JSON string; the server stores it under the logged-in user id.
        NativeMgr.updateAccount("enterServer", "{serverId:'s1',serverName:'Castle',roleId:'r9',roleName:'Ann',roleLevel:'3'}");
        Sdk.waitFor(() -> server.roles.containsKey(id));
        assertEquals("Ann", server.roles.get(id).get("role_name"));
        assertTrue(SDKDanaClient.mFirebaseAnalytics.events.contains("rolelogin"));
        assertEquals("adjust-rolelogin", Adjust.tracked.get(Adjust.tracked.size() - 1).eventToken);
        assertTrue(FloatUtil.getInstance().isShowing(activity));
    }

    @Test
    public void reviewFlowPayAndStatistics() throws Exception {
        startGame();
        // Play Core's fake review manager completes the flow without UI; it is set back to null
        // afterwards, as the field is static.
        KingNetSdk.reviewManager = new FakeReviewManager(activity);
        NativeMgr.showFlow("", "");
        Sdk.waitFor(() -> !js.isEmpty());
        assertEquals("window.PlatformMgr.onFlowBack(true);", lastJs());
        KingNetSdk.reviewManager = null;

        // pay_id becomes the order's google_pay_id, and the order is passed to PayCenterActivity
        // as the "order_info" extra.
        NativeMgr.pay("{pay_id:'gpgat_gem_60',pay_amount:'1200',app_order_id:'A1',role_id:'r9'}");
        Sdk.waitFor(() -> true);
        // Null if no activity was started, which would fail on the next line.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayCenterActivity.class.getName(), started.getComponent().getClassName());
        OrderPayInfo info = (OrderPayInfo) started.getSerializableExtra("order_info");
        assertEquals("gpgat_gem_60", info.getGoogle_pay_id());
        assertEquals(1, info.getPurchase_type());

        // TdStatistic, registered with the activity, parses the payload: one without a price fails
        StatisticMgr.onEvent("onPay", "{productId:'p',name:'n',productDesc:'d'}");
        // The log is matched by its message prefix under the TdStatistic tag.
        assertTrue(ShadowLog.getLogsForTag("TdStatistic").stream().anyMatch(log -> log.msg.startsWith("value解析异常")));
    }
}
