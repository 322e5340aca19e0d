/*
 * Shows one web page whose address comes from the "url" intent extra, which KyWebAccountActivity
 * sets to the deletion protocol address. It reuses the deletion screen's layout, hides the confirm
 * button and agreement row, and sets the title to a protocol string. The page is loaded once from
 * initViews; the close icon finishes the activity, and onDestroy tears down the WebView.
 */
package com.app.login_ky.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.view.LoadingDailog;
import com.app.login_ky.ui.account.view.AccountView;

/**
 * Implements AccountView like the deletion screen, but creates no presenter, so most callbacks
 * below are left empty.
 */
public class KyWebDetailActivity extends Activity implements View.OnClickListener, AccountView {


    private LinearLayout agreeLayout;
    private Button confirmButton;
    private ImageView closeImage;
    private TextView titleText;
    private WebView webView;
    private LoadingDailog loadingDialog;

    private String protocolUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Full-screen flags are set before the layout is inflated, as in KyWebAccountActivity.
        getWindow().setFlags(flag, flag);
        setContentView(ResourceUtils.getLayoutId("ky_web_account_layout"));

        // Read before initViews, which passes it straight to loadUrl; no default applies if the
        // extra is absent.
        protocolUrl = getIntent().getStringExtra("url");

        initViews();
    }


    private void initViews() {
        titleText = findViewById(ResourceUtils.getViewId("ky_account_text_title"));
        // setText is given a string resource id, so the title text is looked up from resources.
        titleText.setText(ResourceUtils.getStringId("ky_account_cancellation_protocol"));

        closeImage = findViewById(ResourceUtils.getViewId("web_account_img_close"));
        closeImage.setOnClickListener(this);

        confirmButton = findViewById(ResourceUtils.getViewId("ky_account_btn_confirm"));
        // The shared layout's confirm button and agreement row belong to the deletion flow and are
        // hidden on this read-only page.
        confirmButton.setVisibility(View.GONE);

        agreeLayout = findViewById(ResourceUtils.getViewId("ky_account_linear_agree"));
        agreeLayout.setVisibility(View.GONE);

        webView = findViewById(ResourceUtils.getViewId("ky_account_webview"));
        WebSettings webSettings = webView.getSettings();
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

        // The only load; nothing reloads the page afterwards.
        webView.loadUrl(protocolUrl);

    }


    /**
     * Empty because no presenter here calls back into these methods.
     */
    @Override
    public void onActionSuccess(int type) {

    }

    @Override
    public void showLoadingView() {
        // The dialog is built on first use and reused until dismissLoadView clears it.
        if (loadingDialog == null) {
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
        // This dismisses directly, without the Activity-state check that KyWebAccountActivity
        // applies, then clears the field so the next show builds a new dialog.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    public void onClick(View view) {
        // Only the close icon has a listener here, so other ids never reach this method.
        if (view.getId() == ResourceUtils.getViewId("web_account_img_close")) {
            this.finish();
        }
    }


    @Override
    public void onDataLoaded(int type, DeleteInfo data) {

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

        // Same teardown as KyWebAccountActivity: stop, disable JavaScript, clear, then destroy()
        // as the last call on the WebView.
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
