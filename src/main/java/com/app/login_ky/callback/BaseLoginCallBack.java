/*
 * Same shape as KyLoginCallBack, except that logout is reported as onLoginChange;
 * Delegate.mLoginCallBack holds one instance.
 */
package com.app.login_ky.callback;

import com.app.common_mg.bean.KyUserInfo;

/**
 * What the SDK's screens tell the game about the login.
 */
public interface BaseLoginCallBack {

    void onLoginSuccess(KyUserInfo userInfo);

    void onLoginFailure(int code, String msg);

    /**
     * The player has logged out or switched account.
     */
    void onLoginChange();

    void exitGame();
}
