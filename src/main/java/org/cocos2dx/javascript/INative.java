/*
 * Native SDK calls as NativeMgr forwards them: activity lifecycle, touch and focus events, account
 * login, register, update and logout, payment with its status, flow display, and lookups of the
 * channel config and the device id.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;

/**
 * The native SDK that NativeMgr hands the game's calls to.
 */
public interface INative {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void dispatchTouchEvent(MotionEvent event);

    void onWindowFocusChanged(boolean hasFocus);

    /**
     * AppActivity calls the Application overload first, then this one.
     */
    void onCreate(Activity activity);

    void onCreate(Application application);

    void onUserRegister(String userName);

    void onUserUpdate(String userName);

    void logout();

    void onLogin(int uid, String sid);

    void updateAccount(String updateType, String mapString);

    void showFlow(String searchKeyWord, String searchParameter);

    String getChannelConfig();

    String getDeviceId();

    void login();

    void pay(String payJson);

    void onPayStatus(int status);
}
