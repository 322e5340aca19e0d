/*
 * saveConfig replaces the in-memory bean whole. Until the first call, getConfig returns the fresh
 * bean made at class load, so the getters read its defaults and never fail on a null config.
 */
package com.app.commom_ky.utils.config;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.shared.AppSharedPreferences;

import java.util.List;

/**
 * The SDK config that the server sent at init. The agreement texts are kept with the saved
 * settings, where a later agreements request updates them.
 */
public class SDKSetUtils {
    /**
     * Lives only in memory: after a restart, the getters other than the agreement ones see the
     * fresh bean again until init succeeds.
     */
    private static SDKConfigBean config = new SDKConfigBean();

    public static void saveConfig(SDKConfigBean bean) {
        config = bean;
        // Stored under fixed keys that the three agreement getters read back, so those texts
        // outlast the process.
        AppSharedPreferences.saveString("KY_USER_PRIVATE_PROTOCOL", bean.getUser_privacy_protocol());
        AppSharedPreferences.saveString("KY_USER_PROTOCOL", bean.getUser_protocol());
        AppSharedPreferences.saveString("KY_USER_SUBSCRIBE_SERVICE", bean.getUser_subscribe_service());
    }

    public static SDKConfigBean getConfig() {
        return config;
    }

    public static String getGAME_ID() {
        return config.game_id;
    }

    public static String getAppId() {
        return config.app_id;
    }

    public static String getAppName() {
        return config.app_name;
    }

    public static String getPayResourceId() {
        return config.pay_resource_id;
    }

    public static String getPayUrl() {
        return config.pay_url;
    }

    public static List<SDKConfigBean.SupportLoginBean> getSupportLoginType() {
        return config.support_login;
    }

    public static String getGoogleCallBack() {
        return config.google_callback;
    }

    public static String getFacebookCallBack() {
        return config.facebook_callback;
    }

    public static String getLineCallBack() {
        return config.line_callback;
    }

    public static String getTwitterCallBack() {
        return config.twitter_callback;
    }

    public static String getHuaWeiCallBack() {
        return config.huawei_callback;
    }

    public static String getUserPrivacyProtocol() {
        // Read from the saved settings, not from config, so they hold whatever was last stored,
        // even from an earlier start.
        return AppSharedPreferences.getString("KY_USER_PRIVATE_PROTOCOL");
    }

    public static String getUserProtocol() {
        return AppSharedPreferences.getString("KY_USER_PROTOCOL");
    }

    public static String getUserSubscribeProtocol() {
        return AppSharedPreferences.getString("KY_USER_SUBSCRIBE_SERVICE");
    }
}
