/*
 * Builds the account-deletion screen: as soon as the views exist it asks AccountPresenter for
 * deletion info, and the presenter answers through onDataLoaded. A type 8 answer stores the
 * confirmation text, builds the panel and protocol addresses by prefixing HttpContract.BASE_URL,
 * and loads the panel into the WebView. The confirm button leads through the agreement check to a
 * dialog whose confirm action asks the presenter to delete and closes the screen. The protocol
 * text opens KyWebDetailActivity with the protocol address. A type 7 success runs a logout
 * sequence that clears the stored user and notifies the login callback.
 */
package com.app.login_ky.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.LoadingDailog;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.account.presenter.AccountPresenter;
import com.app.login_ky.ui.account.view.AccountView;

/**
 * Deletion screen: loads a server-provided panel page into the WebView and asks for confirmation.
 * Deletion is offered only after the agreement box is ticked. The presenter reports back through
 * onDataLoaded and onActionSuccess.
 */
public class KyWebAccountActivity extends Activity implements View.OnClickListener, AccountView {

    private TextView protocolText;
    private Button confirmButton;
    private ImageView closeImage;
    private CheckBox agreeCheckBox;
    private WebView webView;
    private LoadingDailog loadingDialog;

    private AccountPresenter accountPresenter;

    //注销协议地址
    private String protocolUrl;
    //注销内容地址
    private String panelUrl;
    //注销确认文案
    private String deleteConfirmText;

    /**
     * Kept as a field so logout and onDestroy can dismiss it; it is null until showDeleteDialog
     * first runs.
     */
    KyChangeAccountDialog changeAccountDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView so the layout is inflated into a window
        // that already has them.
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, flag);
        setContentView(ResourceUtils.getLayoutId("ky_web_account_layout"));

        // initViews creates the presenter and fires the delete-info request, so every field that
        // onDataLoaded fills is still null right after onCreate.
        initViews();
    }

    //显示注销确认对话框
    private void showDeleteDialog(String alertMsg) {
        String titleMsg = getString(ResourceUtils.getStringId("ky_account_delete"));
        String cancelMsg = getString(ResourceUtils.getStringId("ky_cancel"));
        String confirmMsg = getString(ResourceUtils.getStringId("ky_confirm"));
        // Each call builds a new dialog and overwrites the field; an earlier dialog is not
        // dismissed here.
        changeAccountDialog = new KyChangeAccountDialog(this, titleMsg, alertMsg, confirmMsg, cancelMsg);

        changeAccountDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // The "delete" action is sent and the activity finishes at once, without waiting
                // for the presenter's result.
                accountPresenter.deleteOrRestoreAccount(KyWebAccountActivity.this, "delete");
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        changeAccountDialog.show();
    }

    //勾选协议，并注销
    private void checkAgreementAndDelete() {
        if (agreeCheckBox.isChecked()) {
            // This stays null until onDataLoaded receives type 8; until then the tap does nothing.
            if (deleteConfirmText != null) {
                showDeleteDialog(deleteConfirmText);
            }
            return;
        }
        // Reached only when the box is unticked: a toast explains why, and no dialog is shown.
        ToastUtils.showShortToast(this, getString(ResourceUtils.getStringId("ky_register_agree_uncheck")));
    }


    private void initViews() {
        TextView titleText = findViewById(ResourceUtils.getViewId("ky_account_text_title"));

        closeImage = findViewById(ResourceUtils.getViewId("web_account_img_close"));
        closeImage.setOnClickListener(this);

        agreeCheckBox = findViewById(ResourceUtils.getViewId("ky_account_checkbox"));

        protocolText = findViewById(ResourceUtils.getViewId("ky_account_text_protocol"));
        protocolText.setOnClickListener(this);

        confirmButton = findViewById(ResourceUtils.getViewId("ky_account_btn_confirm"));
        confirmButton.setOnClickListener(this);

        webView = findViewById(ResourceUtils.getViewId("ky_account_webview"));
        WebSettings webSettings = webView.getSettings();
        // These WebView settings match those in KyWebDetailActivity; the second
        // setBlockNetworkImage(false) below repeats the first with the same value.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(false);

        webSettings.setDomStorageEnabled(true);

        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBlockNetworkImage(false);//网页图片资源可以从网络中加载
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setNeedInitialFocus(false);


        //请求注销信息
        accountPresenter = new AccountPresenter(this);
        // The answer comes back asynchronously through onDataLoaded, with type 8 on success.
        accountPresenter.requestDeleteInfo(this);
    }

    //退出登陆，清除账号信息
    private void logout() {
        // The confirmation dialog is closed before the session is torn down, so it cannot outlive
        // the logged-in state.
        if (changeAccountDialog != null) {
            changeAccountDialog.dismiss();
        }
        //退出登陆
        accountPresenter.logout();
        //登录退出后清除本地数据
        UserInfoOperateUtil.deleteLoginUser();
        // Static flag shared across the SDK; resetting it marks the user as logged out for other
        // components that read it.
        CommonPartyInit.isLoginSuccess = false;
        // Delegate.mLoginCallBack may be unset; the null check skips the notification in that
        // case.
        BaseLoginCallBack loginCallBack = Delegate.mLoginCallBack;
        if (loginCallBack != null) {
            loginCallBack.onLoginChange();
        }
        // The logout event is posted last, after local data and the login state are already
        // cleared.
        SDKDanaClient.postEventLogout();
    }

    @Override
    public void onActionSuccess(int type) {
        // Only type 7 is handled; any other success type is ignored here.
        if (type == 7) {
            logout();
        }
    }

    @Override
    public void showLoadingView() {
        if (loadingDialog == null) {
            // The dialog is built once and reused; dismissLoadView clears the field, so the next
            // call builds a fresh one.
            loadingDialog = new LoadingDailog
                    .Builder(this)
                    .setShowMessage(false)
                    .setCancelable(true)
                    .create();
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadView() {
        if (null != loadingDialog) {
            if (loadingDialog.isShowing()) {
                // The dialog's context is cast to ContextWrapper to reach the Activity underneath;
                // dismissing a dialog whose Activity is finishing or destroyed is skipped.
                Context context = ((ContextWrapper) loadingDialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        loadingDialog.dismiss();
                    }
                } else {
                    loadingDialog.dismiss();
                }
            }
            // The field is cleared even when dismiss was skipped, so a later showLoadingView
            // always creates a new dialog.
            loadingDialog = null;
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtils.getViewId("ky_account_btn_confirm")) {
            checkAgreementAndDelete();
        } else if (view.getId() == ResourceUtils.getViewId("web_account_img_close")) {
            this.finish();
        } else if (view.getId() == ResourceUtils.getViewId("ky_account_text_protocol") && protocolUrl != null) {
            // protocolUrl is null until delete info arrives; an earlier tap does nothing.
            Intent intent = new Intent(this, KyWebDetailActivity.class);
            intent.putExtra("url", protocolUrl);
            startActivity(intent);
        }
    }

    @Override
    public void onDataLoaded(int type, DeleteInfo data) {

        // Type 8 carries the delete info; any other type goes to the error branch.
        if (type == 8) {
            //更新注销确认文案
            deleteConfirmText = data.delete_account_confirm;
            //更新注销网页地址
            panelUrl = HttpContract.BASE_URL + data.delete_account_panel;
            //更新注销协议地址
            protocolUrl = HttpContract.BASE_URL + data.delete_account_protocol;
            webView.loadUrl(panelUrl);
        } else {
            // Non-8 types route a data-error string id to showToast(int), whose body in this class
            // is empty.
            showToast(ResourceUtils.getStringId("ky_data_error"));
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showToast(int resId) {

    }

    @Override
    public void loadDataFail(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed here so that it is not left attached to a destroyed Activity's
        // window.
        if (changeAccountDialog != null) {
            changeAccountDialog.dismiss();
        }

        if (webView != null) {
            // Loading is stopped and JavaScript turned off before history and views are cleared
            // and destroy() is called, the last use of this WebView.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
