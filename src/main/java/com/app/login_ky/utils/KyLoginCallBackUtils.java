/*
 * Static bridges from the SDK's login flow to the game's callback held in Delegate.mLoginCallBack.
 * When no callback is registered, nothing is passed on.
 */
package com.app.login_ky.utils;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.bean.KyUserInfo;
import com.app.login_ky.callback.Delegate;

/**
 * Tells the game how the login went.
 */
public class KyLoginCallBackUtils {

    /**
     * The saved user is logged in: the game gets it.
     */
    public static void onNetLoginResult() {
        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        // The success flag is set even when there is no callback or no saved user to report.
        CommonPartyInit.isLoginSuccess = true;
        if (Delegate.mLoginCallBack != null && user != null) {
            Delegate.mLoginCallBack.onLoginSuccess(new KyUserInfo(user.getUser_id(), user.getToken(), user.sign, user.ts));
        }
    }

    /**
     * 20002: the player closed the login.
     */
    public static void onLoginFailure(int code, String msg) {
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginFailure(code, msg);
        }
    }
}
