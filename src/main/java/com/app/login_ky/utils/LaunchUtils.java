/*
 * Opens LoginHomeDialog pages on whatever activity is at the top of ActivityStack, choosing the
 * page by an integer tag. Every method does nothing when no activity is on top. startUserCenter
 * also needs the stored login info and picks its page from that user's upgraded value.
 */
package com.app.login_ky.utils;

import android.app.Activity;

import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.KyLog;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.home.LoginHomeDialog;

public class LaunchUtils {

    public static LaunchUtils instance;

    public static LaunchUtils getInstance() {
        if (instance == null) {
            instance = new LaunchUtils();
        }
        return instance;
    }

    public void startPageByTag(int tag, String msg) {
        Activity topActivity = ActivityStack.getTopActivity();
        if (topActivity != null) {
            // The message goes to the dialog together with the tag.
            new LoginHomeDialog(topActivity, tag, msg).show();
        }
    }

    public void startPageByTag(int tag) {
        Activity topActivity = ActivityStack.getTopActivity();
        if (topActivity != null) {
            new LoginHomeDialog(topActivity,tag).show();
        }
    }

    public void startAuthName() {
        Activity topActivity = ActivityStack.getTopActivity();
        if (topActivity != null) {
            new LoginHomeDialog(topActivity, 10004);
        }
    }

    public void startUserCenter() {
        Activity topActivity = ActivityStack.getTopActivity();
        LoginInfoBean userInfo = UserInfoOperateUtil.getLoginUserInfo();
        if (topActivity != null && userInfo != null) {
            // Example: an upgraded value of 0 opens tag 10008, and any other value, such as 1,
            // falls through to 10010.
            if (userInfo.getUpgraded() == 0) {
                new LoginHomeDialog(topActivity, 10008).show();
                return;
            }
            new LoginHomeDialog(topActivity, 10010).show();
        }else{
            // Reached when either the top activity or the stored login info is missing, although
            // the log text names only the activity.
            KyLog.e("获取栈顶Activity失败");
        }
    }

}
