/*
 * Implements the INative platform interface on top of KingNetSdk. Lifecycle, touch and
 * activity-result hooks are forwarded unchanged, login and payment go through SDK callbacks, and
 * results reach the game as NativeMgr.callJs calls on window.PlatformMgr. Login results (token,
 * sign, server time, user id) are kept in instance fields, so a repeated login can answer without
 * the SDK. updateAccount turns account updates into analytics events, and triggerEvent sends each
 * one to KingNetSdk and, when eventMap has a mapping, also as a Facebook event. Methods that need
 * an activity fetch it from Cocos2dxHelper at call time.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.common_mg.KingNetSdk;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyGooglePlayFlowListener;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * kingnet海外sdk接入
 */

public class SolmeRaHaiWaiSDK implements INative {
    private static String TAG = "DeterminePayAnchor SolmeRaHaiWaiSDK SDK";

    /**
     * 事件打点对应关系
     */
    private static Map<String,String> eventMap=new HashMap<>(20);
    static{
        eventMap.put("normal_10","fb_mobile_level_achieved");
        eventMap.put("legend_10","fb_mobile_spent_credits");
        eventMap.put("day_mission", "fb_mobile_add_payment_info");
        eventMap.put("month_card","fb_mobile_initiated_checkout");
        eventMap.put("month_card_2", "fb_mobile_add_to_cart");
        eventMap.put("second_day","second_day");
        eventMap.put("money_100usd", "money_100usd");
        eventMap.put("money_500usd", "money_500usd");
        eventMap.put("money_800usd", "money_800usd");
        eventMap.put("money_1000usd", "money_1000usd");
        eventMap.put("diamond_500", "diamond_500");
        eventMap.put("diamond_1000", "diamond_1000");
        eventMap.put("diamond_3000", "diamond_3000");
        eventMap.put("level_castle_30", "level_castle_30");
        eventMap.put("pay_click", "pay_click");
        eventMap.put("create_player", "create_player");

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        KingNetSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
        KingNetSdk.dispatchTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        KingNetSdk.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onCreate(Activity context) {
        // Initialises the SDK with the activity and its application. Both callbacks only log, so
        // an init failure shows up only in logcat.
        KingNetSdk.init(context, context.getApplication(), new KyInitCallBack() {
            @Override
            public void onInitSuccess() {
                Log.d(TAG, " init success");
            }

            @Override
            public void onInitFailure(int code, String msg) {
                Log.d(TAG, " init fail" + code + "  " + msg);
            }

        });
    }

    @Override
    public void onCreate(Application context) {
        // The Application overload starts only the Adjust part of the SDK, separately from the
        // activity init above.
        KingNetSdk.initAdjust(context);
    }

    @Override
    public void onUserRegister(String userName) {
    }

    @Override
    public void onUserUpdate(String userName) {
    }

    @Override
    public void logout() {
        KingNetSdk.logout(Cocos2dxHelper.getActivity().getApplication());
    }

    @Override
    public void onLogin(int uid, String sid) {
    }

    // 重新显示悬浮球
    private void refreshFloatBall() {
        // Hiding before showing makes the float ball appear again even when it is already visible.
        // The activity is looked up again inside the Runnable on the UI thread.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = Cocos2dxHelper.getActivity();
                KingNetSdk.hideFloatBall(activity);
                KingNetSdk.showFloatBall(activity);
            }
        });
    }

    // 只检查一次注册奖励
    boolean rewardChecked = false;
    /**
     * rewardChecked is per instance, so KingNetSdk.checkReward runs only on the first enterServer
     * handled by this object, and later calls only log.
     */
    private void checkRegisterReward() {
        Log.d(TAG,"********** checkRegisterReward start!");
        if (!rewardChecked) {
            rewardChecked = true;
            Log.d(TAG,"********** proid = com.gwgcyw.gpgat");
            KingNetSdk.checkReward();
        }
    }

    /**
     * 游戏接口 updateAccount
     * 打点埋点需要处理
     *
     * @param updateType  createRole、enterServer 或其他事件名
     * @param mapString   mapString 需要自己处理数据
     * {
     *     serverId: sid,
     *     serverName: sname,
     *     roleId: rid,
     *     roleName: rname,
     *     roleLevel: rlevel
     * }
     */
    @Override
    public void updateAccount(String updateType, String mapString) {
        Log.d(TAG,"********** " + updateType);

        // eventName starts as updateType and is replaced only for the two account events.
        // createRole is reported as create_player, which eventMap also sends to Facebook, and
        // enterServer becomes rolelogin, which has no Facebook mapping.
        String eventName = updateType;
        if ("createRole".equals(updateType)) {

            eventName = "create_player";

        } else if("enterServer".equals(updateType)){

            eventName = "rolelogin";
            refreshFloatBall();
            checkRegisterReward();

        } else {

            // Any other update type is sent at once with an empty extra map, and mapString is
            // never parsed for it.
            this.triggerEvent(updateType, null);
            return;

        }

        // mapString must be a JSON object. For each of roleId, roleName, serverId, serverName and
        // roleLevel, a missing key makes getString return null.
        JSONObject mapObject = JSONObject.parseObject(mapString);
        final GameRoleBean gameRoleBean = new GameRoleBean();
        gameRoleBean.setRoleid(mapObject.getString("roleId"));
        gameRoleBean.setRolename(mapObject.getString("roleName"));
        gameRoleBean.setServerid(mapObject.getString("serverId"));
        gameRoleBean.setServername(mapObject.getString("serverName"));
        gameRoleBean.setLevel(mapObject.getString("roleLevel"));

        // Saving the role info is posted to the UI thread, so it may run after the event below has
        // already been sent.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KingNetSdk.saveGameRoleInfo(Cocos2dxHelper.getActivity(), gameRoleBean);
            }
        });

        // The extra map uses the keys roleId, rolename, serverid and servername, which differ in
        // case from the JSON keys, and it leaves out roleLevel.
        Map<String, Object> extraMap = new HashMap<>(4);
        extraMap.put("roleId", mapObject.getString("roleId"));
        extraMap.put("rolename", mapObject.getString("roleName"));
        extraMap.put("serverid", mapObject.getString("serverId"));
        extraMap.put("servername", mapObject.getString("serverName"));

        this.triggerEvent(eventName, extraMap);
    }

    // 统一对外事件打点
    private void triggerEvent(String updateType,  Map<String, Object> extraMap) {
        // A null map is replaced here so that both SDK calls below always receive a map.
        if (null == extraMap) {
            extraMap = new HashMap<>();
        }

        Log.d(TAG,"********** android打点  : " + updateType);
        KingNetSdk.sendGameEvent(Cocos2dxHelper.getActivity(), updateType, extraMap, true);

        // For example, "month_card" is sent under its own name and also as
        // "fb_mobile_initiated_checkout", while "rolelogin" has no entry and goes only to
        // sendGameEvent.
        String fbEventName = eventMap.get(updateType);
        if(fbEventName != null){
            Log.d(TAG,"********** android打点facebook : " + fbEventName);
            KingNetSdk.sendFBGameEvent(Cocos2dxHelper.getActivity(), fbEventName, extraMap);
        }
    }

    /**
     * 显示google play 流程
     */
    @Override
    public void showFlow(String searchKeyWord, String searchParameter) {
        // Only a completed flow reaches the game, as onFlowBack(true).
        KingNetSdk.googlePlayFlow(Cocos2dxHelper.getActivity(), new KyGooglePlayFlowListener() {
            @Override
            public void OnCompleteListener() {
                // 成功把结果返回前台
                NativeMgr.callJs("window.PlatformMgr.onFlowBack(true);");
            }

            @Override
            public void OnErrorListener(int code) {
            }
        });
    }

    @Override
    public String getChannelConfig() {
        return null;
    }

    @Override
    public String getDeviceId() {

        // The device id comes from KingNetSdk, not from JsBridge.getUUid.
        return KingNetSdk.getUuid();
    }

    /**
     * Login state shared by login and its callbacks. A success sets token, sign, serverTs and
     * userId, while a failure or logout resets only userId and token.
     */
    KyLoginCallBack kyLoginCallBack = null;
    String userId = "";
    String token = "";
    String sign = "";
    String serverTs = "";

    /**
     *  登录，已登录则直接回调前台
     */
    @Override
    public void login() {
        Log.d(TAG,"start login:");
        // When an earlier success has stored a session, the method replies at once with the same
        // argument order as a fresh success (sign, server time, user id, token) and makes no SDK
        // call.
        if (token != "" && userId != "") {
            NativeMgr.callJs("window.PlatformMgr.onNativeLoginBack(true,'solmera_om','"+sign+"','"+serverTs+"','"+userId+"','"+token+"');");
            return;
        }
        // The callback is kept in kyLoginCallBack as well as being passed to the SDK.
        KingNetSdk.login(this.kyLoginCallBack = new KyLoginCallBack() {
            @Override
            public void onLoginSuccess(KyUserInfo userInfo) {
                Log.d(TAG, "login success :" + JSON.toJSONString(userInfo));
                token = userInfo.getAccess_token();
                sign = userInfo.getLogin_verify_sign();
                serverTs = userInfo.getServer_ts();
                userId = userInfo.getUserId();
                // 把登录返回的用户信息传给前台
                NativeMgr.callJs("window.PlatformMgr.onNativeLoginBack(true,'solmera_om','"+userInfo.getLogin_verify_sign()+"','"+userInfo.getServer_ts()+"','"+userInfo.getUserId()+"','"+userInfo.getAccess_token()+"');");
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                // 登录失败
                userId = "";
                token = "";
                Log.d(TAG, "login fail :" + msg);
                // Backslashes are escaped before single quotes so the message fits inside a
                // single-quoted JS string, and it's becomes it\'s. Escaping quotes first would let
                // the second pass double the new backslash and end the string early.
                NativeMgr.callJs("window.PlatformMgr.onNativeLoginBack(false,'" + msg.replace("\\", "\\\\").replace("'", "\\'") + "');");
            }

            // Logout clears userId and token so the next login call goes to the SDK again, then
            // tells JS that the account has switched.
            @Override
            public void onLogout() {
                // 游戏账户登出
                userId = "";
                token = "";
                Log.d(TAG, "onLogout  ");
                // 告知游戏，账号切换了
                NativeMgr.callJs("window.PlatformMgr.onSwitchAccount();");
            }

            @Override
            public void exitGame() {
                // An exit request from the SDK closes the current Cocos activity.
                Cocos2dxHelper.getActivity().finish();
            }
        }, Cocos2dxHelper.getActivity());

    }

    /**
     *  原生支付
     * @param payJson
     */
    @Override
    public void pay(String payJson) {

        // payJson must be a JSON object. Fields other than purchase_type become null when their
        // key is missing, and app_extra2 is always sent empty.
        JSONObject mapObject = JSON.parseObject(payJson);
        KyPayInfo kyPayInfo = new KyPayInfo();
        // 未传purchase_type时默认为1
        kyPayInfo.purchase_type = mapObject.containsKey("purchase_type") ? mapObject.getInteger("purchase_type") : 1;
        kyPayInfo.role_id = mapObject.getString("role_id");
        kyPayInfo.role_name = mapObject.getString("role_name");
        kyPayInfo.server_id = mapObject.getString("server_id");
        kyPayInfo.server_name = mapObject.getString("server_name");

        kyPayInfo.product_name = mapObject.getString("product_name");

        kyPayInfo.pay_id = mapObject.getString("pay_id");
        kyPayInfo.pay_amount = mapObject.getString("pay_amount");

        kyPayInfo.app_order_id = mapObject.getString("app_order_id");
        kyPayInfo.notify_url = mapObject.getString("notify_url");
        kyPayInfo.app_extra1 = mapObject.getString("app_extra1");

        kyPayInfo.app_extra2 = "";


        Log.d(TAG, "pay  " + payJson);
        // Both pay callbacks only log, so this method reports nothing to JS.
        KingNetSdk.pay(kyPayInfo, new KyPayCallback() {
            @Override
            public void onPaySuccess() {
                Log.d(TAG, "onPaySuccess ");
            }

            @Override
            public void onPayFailure(String code, String msg) {
                Log.d(TAG, "onPayFailure " + code + "  " + msg);
            }

        });
    }

    @Override
    public void onPayStatus(int status) {
    }
}
