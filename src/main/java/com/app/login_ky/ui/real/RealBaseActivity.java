/*
 * Base activity that gives subclasses one reusable loading dialog and short toast helpers.
 */
package com.app.login_ky.ui.real;

import android.app.Activity;

import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.LoadingDailog;

/**
 * 实名认证的BaseActivity
 */
public class RealBaseActivity extends Activity {

    private LoadingDailog loadingDialog;

    /**
     * 取消登录加载对话框
     */
    public void dismissLoadView() {
        // Clearing the field makes the next showLoadingView build a new dialog instead of reusing
        // a dismissed one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示登录加载框
     */
    public void showLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDailog.Builder(this)
                    .setShowMessage(false)
                    .setCancelable(true)
                    .create();
            // A dialog is shown only while the activity is not finishing, because showing a window
            // on a finishing activity can fail.
            if (!isFinishing()) {
                loadingDialog.show();
            }
        } else {
            if (!isFinishing()) { // activity 没有关闭
                loadingDialog.show();
            }
        }
    }
    /**
     *  Toast
     * @param messageId
     */
    public void showToast(int messageId) {
        ToastUtils.showShortToast(this, getString(messageId));
    }
    /**
     *  Toast
     * @param msg
     */
    public void showToast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

}
