/*
 * Login events for the game: success with the user, failure with a code, logout, and exit.
 */
package com.app.common_mg.inters;

import com.app.common_mg.bean.KyUserInfo;

public interface KyLoginCallBack {

    void onLoginSuccess(KyUserInfo userInfo);

    void onLoginFailure(int code, String msg);

    void onLogout();

    void exitGame();
}
