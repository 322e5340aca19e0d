/*
 * Stores the logged-in user, the emails used to log in, failed-login records and several flags in
 * AppSharedPreferences, most of them as fastjson text. The read and write helpers turn a bean into
 * JSON and back, with an empty string standing for no value. Every update reads the whole value,
 * changes it in memory and writes all of it back. The VIP and float panel getters read the
 * in-memory config of SDKSetUtils instead of the saved settings.
 */
package com.app.commom_ky.utils.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.login.PreambleCodeDetailBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.UserInfoDetailBean;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.config.SDKSetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's state that the SDK keeps between starts, as JSON in the saved settings.
 */
public class UserInfoOperateUtil {
    /**
     * Keys of the three values kept as JSON: the user, the email list and the failed logins by
     * username.
     */
    private static final String LOGIN_USER = "ky_login_user";
    private static final String LOGIN_EMAILS = "ky_login_emails";
    private static final String ERROR_LOGINS = "ky_error_logins";

    private static <T> T read(String key, Class<T> clazz) {
        String json = AppSharedPreferences.getString(key);
        // An empty string means nothing is saved, which is what write stores for null, so a
        // deleted value reads back as null.
        return json.isEmpty() ? null : JSON.parseObject(json, clazz);
    }

    private static void write(String key, Object value) {
        AppSharedPreferences.saveString(key, value == null ? "" : JSON.toJSONString(value));
    }

    public static LoginInfoBean getLoginUserInfo() {
        return read(LOGIN_USER, LoginInfoBean.class);
    }

    public static void deleteLoginUser() {
        write(LOGIN_USER, null);
    }

    public static void loginSuccess(LoginBean bean) {
        // The round trip through JSON copies every property whose name LoginBean and LoginInfoBean
        // share, so a field named differently in the two is not kept.
        write(LOGIN_USER, JSON.parseObject(JSON.toJSONString(bean), LoginInfoBean.class));
    }

    /**
     * The guest has bound an account: the saved user takes its name and type.
     */
    public static void upgradeAccount(LoginBean bean) {
        LoginInfoBean user = getLoginUserInfo();
        // With no saved user the login is saved as on a normal login, and upgraded is not set to 1
        // here.
        if (user == null) {
            loginSuccess(bean);
            return;
        }
        user.username = bean.getUsername();
        user.show_name = bean.getShow_name();
        user.account_type = bean.getAccount_type();
        // upgraded = 1 makes isUpgrade return false from now on.
        user.upgraded = 1;
        write(LOGIN_USER, user);
    }

    /**
     * A guest that has bound no account, for whom the bind requests are the upgrade ones.
     */
    public static boolean isUpgrade() {
        LoginInfoBean user = getLoginUserInfo();
        // No saved user gives false, as does any upgraded value other than 0.
        return user != null && user.getUpgraded() == 0;
    }

    public static void bindPhone(String mobile) {
        LoginInfoBean user = getLoginUserInfo();
        // Without a saved user the number is dropped, not stored.
        if (user != null) {
            user.mobile = mobile;
            write(LOGIN_USER, user);
        }
    }

    public static void updateSetPwd(String loginCode, String token) {
        resetPwdSuccess(loginCode, token);
    }

    public static void resetPwdSuccess(String loginCode, String token) {
        LoginInfoBean user = getLoginUserInfo();
        // Likewise, with no saved user the new login code and token are not kept.
        if (user != null) {
            user.login_code = loginCode;
            user.token = token;
            write(LOGIN_USER, user);
        }
    }

    /**
     * Emails that logged in here, as "email,password", the latest last.
     */
    public static List<String> getLoginEmail() {
        String json = AppSharedPreferences.getString(LOGIN_EMAILS);
        // Nothing saved gives a new empty list, so callers can add to it.
        return json.isEmpty() ? new ArrayList<>() : JSON.parseArray(json, String.class);
    }

    public static void saveLoginEmail(String entry) {
        List<String> entries = getLoginEmail();
        // Any earlier entry for this email is removed first, so saving "a@x,old" and then
        // "a@x,new" leaves one entry for a@x, now last.
        entries.removeIf(e -> sameEmail(e, entry));
        entries.add(entry);
        write(LOGIN_EMAILS, entries);
    }

    /**
     * Changes the saved password of an email that is in the list.
     */
    public static void updateLoginEmail(String entry) {
        List<String> entries = getLoginEmail();
        // Only entries whose email matches change; an email not in the list is not added, though
        // the list is written back all the same.
        entries.replaceAll(e -> sameEmail(e, entry) ? entry : e);
        write(LOGIN_EMAILS, entries);
    }

    private static boolean sameEmail(String a, String b) {
        // Compares the text before the first comma; an entry with no comma compares whole, so
        // "a@x" matches "a@x,pw".
        return a.split(",")[0].equals(b.split(",")[0]);
    }

    private static Map<String, ErrorLoginBean> errorLogins() {
        String json = AppSharedPreferences.getString(ERROR_LOGINS);
        // The TypeReference keeps the generic type, so the values come back as ErrorLoginBean and
        // not as plain JSON objects.
        return json.isEmpty() ? new HashMap<>() : JSON.parseObject(json, new TypeReference<HashMap<String, ErrorLoginBean>>() {
        });
    }

    public static ErrorLoginBean getErrorLoginBean(String username) {
        // null when the username has no record.
        return errorLogins().get(username);
    }

    public static void saveErrorLoginCountHistory(ErrorLoginBean bean) {
        Map<String, ErrorLoginBean> all = errorLogins();
        // One record per username: a new one replaces the old.
        all.put(bean.username, bean);
        write(ERROR_LOGINS, all);
    }

    /**
     * The username has logged in: its failed-login record goes.
     */
    public static void updateErrorLoginBean(String username) {
        Map<String, ErrorLoginBean> all = errorLogins();
        all.remove(username);
        write(ERROR_LOGINS, all);
    }

    public static void saveQuickLoginEquip(String equip) {
        AppSharedPreferences.saveString("ky_quick_login_equip", equip);
    }

    public static String getQuickLoginEquip() {
        return AppSharedPreferences.getString("ky_quick_login_equip");
    }

    public static void saveUserDetail(UserInfoDetailBean bean) {
        write("ky_user_detail", bean);
    }

    public static void saveGameRoleInfo(GameRoleBean bean) {
        write("ky_game_role", bean);
    }

    public static GameRoleBean getGameRoleInfo() {
        return read("ky_game_role", GameRoleBean.class);
    }

    public static void savePreambleCodeInfo(PreambleCodeDetailBean bean) {
        write("ky_preamble_code", bean);
    }

    public static PreambleCodeDetailBean getPreambleCodeInfo() {
        return read("ky_preamble_code", PreambleCodeDetailBean.class);
    }

    public static SDKConfigBean.VipConfig getVipInitBean() {
        // Read from the config in memory, not the saved settings, so it is only as fresh as the
        // latest SDKSetUtils.saveConfig in this process.
        return SDKSetUtils.getConfig().vip_config;
    }

    public static void saveVipClick(boolean clicked) {
        AppSharedPreferences.saveBoolean("ky_vip_click", clicked);
    }

    public static boolean getVipClick() {
        return AppSharedPreferences.getBoolean("ky_vip_click", false);
    }

    public static void saveVipTime(String time) {
        AppSharedPreferences.saveString("ky_vip_time", time);
    }

    public static String getVipTime() {
        return AppSharedPreferences.getString("ky_vip_time");
    }

    public static void setStartPay(boolean started) {
        AppSharedPreferences.saveBoolean("ky_start_pay", started);
    }

    public static SDKConfigBean.FloatPanel getFloatPanel() {
        return SDKSetUtils.getConfig().float_panel;
    }
}
