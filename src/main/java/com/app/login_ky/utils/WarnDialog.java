/*
 * Shows the login bean's warn_msg in a dialog with one confirm button and reports a state code to
 * the callback. The code is 0 when there is nothing to show, and 13100 once the dialog is
 * dismissed by any means.
 */
package com.app.login_ky.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.app.commom_ky.callback.OnLoginStateCallback;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * The server's warning about an account. The callback always follows: at once when there is no
 * warning, else when the player has closed it.
 */
public class WarnDialog {

    public static void showWarn(Context context, LoginBean bean, OnLoginStateCallback callback) {
        if (bean == null || TextUtils.isEmpty(bean.warn_msg)) {
            callback.onStateChange(0);
            return;
        }
        // The confirm button has no handler of its own. Pressing it dismisses the dialog, which
        // fires the dismiss listener and so the callback.
        new AlertDialog.Builder(context)
                .setTitle(ResourceUtils.getStringId("ky_account_status"))
                .setMessage(bean.warn_msg)
                .setPositiveButton(ResourceUtils.getStringId("ky_confirm"), null)
                .setOnDismissListener(dialog -> callback.onStateChange(13100))
                .show();
    }
}
