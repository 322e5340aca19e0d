/*
 * An Activity base with two independent loading dialogs and short toast helpers. Each dialog is
 * created on its first show and thrown away on dismiss, so the next show builds a fresh one.
 */
package com.app.pay_ky.base;

import android.app.Activity;

import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.LoadingDailog;

/**
 * The pay screen's base: a loading dialog while the order is made and the purchase runs, and a
 * "send" loading dialog, with its message, while a purchase goes to the server.
 */
public class PayBaseActivity extends Activity {

    private LoadingDailog loadingDialog;
    private LoadingDailog sendLoadingDialog;

    public void showLoadingView() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDailog.Builder(this)
                    .setShowMessage(false)
                    .setCancelable(true)
                    .create();
        }
        // Skipped while the activity is finishing, since a dialog cannot be shown on a window that
        // is going away.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Because of the null, calling dismiss twice, or without a show, does nothing.
            loadingDialog = null;
        }
    }

    public void showSendLoadingDailog() {
        if (sendLoadingDialog == null) {
            // Built with the builder's defaults, unlike the main loading dialog, which hides its
            // message and is cancelable.
            sendLoadingDialog = new LoadingDailog.Builder(this).create();
        }
        if (!isFinishing()) {
            sendLoadingDialog.show();
        }
    }

    public void dismissSendLoadingDialog() {
        if (sendLoadingDialog != null) {
            sendLoadingDialog.dismiss();
            sendLoadingDialog = null;
        }
    }

    public void showToast(int messageId) {
        ToastUtils.showShortToast(this, getString(messageId));
    }

    public void showToast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }
}
