/*
 * Hosts a full-screen web page where the signed-in user completes their real-name details, then
 * decides whether login may go on. onCreate sets the layout, and initWebView builds a signed URL
 * from the user name in the launching intent, wires the close button and registers a JavaScript
 * bridge. When the page calls the bridge, login succeeds at once. The back key and the close
 * button instead ask RealNameCheckPresenter for the status, and onDataLoaded either finishes with
 * success or offers a dialog whose confirm logs out. userName is shared state read by all these
 * paths, so initWebView must run before any of them.
 */
package com.app.login_ky.ui.real;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.account.presenter.RealNameCheckPresenter;
import com.app.login_ky.ui.account.view.RealNameCheckView;
import com.app.login_ky.bean.RealBean;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.utils.KyLoginCallBackUtils;

public class KyWebRealActivity extends RealBaseActivity implements View.OnClickListener, RealNameCheckView {

    /**
     * Holds the name taken from the intent; the bridge, the key and click handlers and the status
     * check all read it after initWebView sets it.
     */
    String userName = "";

    private void initWebView() {

        userName = getIntent().getStringExtra("user_name");
        // Only the query copy of the name is URL-encoded; the hash below is computed over the raw
        // name.
        String url = "https://id.publisher.example/v1/profile/game?user_name=" + Uri.encode(userName) + "&hash=";

        // The hash parameter is the MD5 of the name joined by "|" to a fixed suffix, which ties
        // the request to that exact name.
        url += MD5Utils.MD5(userName + "|YOUR_HASH_SALT");
        // The presenter is created here, before onKeyDown or onClick can run, because both use it
        // without a null check.
        realNameCheckPresenter = new RealNameCheckPresenter(this);
        findViewById(ResourceUtils.getViewId("web_account_img_close")).setOnClickListener(this);
        webView = findViewById(ResourceUtils.getViewId("ky_account_webview"));
        // Page script reaches the bridge as window.webkit; the Context argument is not kept.
        webView.addJavascriptInterface(new WebJsInterface(this), "webkit");
        // 获得webView的设置类
        WebSettings settings = webView.getSettings();
        // 支持javascript
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置内置缩放按钮
        settings.setBuiltInZoomControls(false);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);
        // 加载图片
        settings.setBlockNetworkImage(false);
        settings.setSupportMultipleWindows(false);
        // 加载图片
        settings.setBlockNetworkImage(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setNeedInitialFocus(false);

        // Loading comes last so JavaScript and DOM storage are already enabled when the page's
        // first script runs.
        webView.loadUrl(url);
    }

    public class WebJsInterface {

        WebJsInterface(Context context) {
        }

        @JavascriptInterface
        public void gmoCloseScreen() {
            KyLoginCallBackUtils.onNetLoginResult();
            KyEnterGameToast.showShortToast(KyWebRealActivity.this, userName,
                    "");
            finish();
        }
    }

    private WebView webView;
    private RealNameCheckPresenter realNameCheckPresenter;

    /**
     * Clears the stored user and the login flag before notifying the callback, so a listener that
     * reads login state already sees it signed out.
     */
    private void logout() {
        // 清除数据库登录信息
        UserInfoOperateUtil.deleteLoginUser();
        // 注销Gm登录sdk登录状态
        CommonPartyInit.isLoginSuccess = false;
        BaseLoginCallBack loginCallBack = Delegate.mLoginCallBack;
        if (loginCallBack != null) {
            loginCallBack.onLoginChange();
        }
        SDKDanaClient.postEventLogout();
        // 退出gm game
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.exitGame();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtils.getLayoutId("ky_web_real_layout"));
        // Must follow setContentView, since initWebView looks up views in this layout.
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            // JavaScript is turned off and content cleared before destroy, so no script or bridge
            // call runs during teardown.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means holding back sends one check, not a stream; returning true
        // keeps the activity from closing before the check answers.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            realNameCheckPresenter.checkRealName(this, userName);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId( "web_account_img_close")) {
            realNameCheckPresenter.checkRealName(this, userName);
        }
    }

    @Override
    public void onDataLoaded(int status, RealBean realBean) {
        // Info already updated means success: report the login result, show the welcome toast with
        // the name, and close.
        if (realBean.getInfo_updated()) {
            KyLoginCallBackUtils.onNetLoginResult();
            KyEnterGameToast.showShortToast(KyWebRealActivity.this, userName,
                    "");
            finish();
            return;
        }

        // Otherwise the user must choose: confirm runs logout, cancel leaves them on the page to
        // finish the form.
        KyChangeAccountDialog dialog = new KyChangeAccountDialog(this, getString(ResourceUtils.getStringId("ky_account_status")),
                getString(ResourceUtils.getStringId("ky_real_hint")), getString(ResourceUtils.getStringId("ky_confirm")), getString(ResourceUtils.getStringId("ky_cancel")));
        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirm() {
                logout();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    @Override
    public void loadDataFail(String msg) {
    }

}
