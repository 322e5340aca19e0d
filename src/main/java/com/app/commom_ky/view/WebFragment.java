/*
 * Embeds a WebView, created in code, inside an inflated layout and loads one URL with JavaScript
 * and DOM storage enabled. The host calls fillViewHolder, which inflates the layout, attaches it
 * and then calls initView to build, configure and load the WebView. MyWebViewClient shows the
 * loading view when each page starts, hides it when the page finishes, and reloads every link in
 * the same view with a Referer header. Pages reach native code through the "androidJs" bridge, and
 * its close call is posted to a main-thread Handler that tears the WebView down.
 */
package com.app.commom_ky.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class WebFragment extends SupportBaseFragment {
    private static final String WEB_URL = "web_url";
    private WebView mWebView;
    private String url = "";
    private FrameLayout mWebContainer;
    private ProgressBar mProgressBar;
    View rootView;
    ISupportDialog mSupportDialog;
    private Boolean is_none_next;


    public WebFragment(ISupportDialog mSupportDialog, String url, boolean is_none_next) {
        super(mSupportDialog);
        this.mSupportDialog = mSupportDialog;
        this.url = url;
        this.is_none_next = is_none_next;
    }

    public static WebFragment newInstance(ISupportDialog mSupportDialog, String url, boolean is_none_next) {
        return new WebFragment(mSupportDialog, url, is_none_next);
    }

    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        Resources resources = mContext.getResources();
        int dialog_width = resources.getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int dialog_height = resources.getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_kefu"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout is inflated by HolderHelper and added without size parameters, so it takes
        // the defaults of the parent viewGroup.
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_web_fragment"));
        // rootView must be assigned before initView, because initView looks up its children.
        viewGroup.addView(rootView);
        initView();
    }

    public void initView() {
        mWebContainer = rootView.findViewById(ResourceUtils.getViewId("web_container_fl"));
        mProgressBar = rootView.findViewById(ResourceUtils.getViewId("progressBar"));
        // The WebView is built in code and added to the container rather than declared in the
        // layout, which lets onDestroyView detach it and destroy it independently.
        mWebView = new WebView(mContext);
        mWebContainer.addView(mWebView);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for the page to call the androidJs bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setBlockNetworkImage(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setNeedInitialFocus(false);

        // Pages call window.androidJs.jsCallNative(json) and window.androidJs.close(), and only
        // methods annotated with @JavascriptInterface are visible to them.
        mWebView.addJavascriptInterface(new JSInterface(), "androidJs");
        mWebView.setWebViewClient(new MyWebViewClient());
        // The URL is loaded as soon as the view is built, and the empty-string default applies
        // only if the constructor is never given a URL.
        mWebView.loadUrl(url);
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String cookieStr = CookieManager.getInstance().getCookie(url);

            // Runs when each page finishes and pairs with showLoadingView in onPageStarted, so the
            // indicator spans one page load.
            dismissLoadView();
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoadingView();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // The default WebViewClient behaviour cancels the load, so pages with certificate
            // errors are not shown.
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Returning true tells the WebView that the app handled the navigation, and the app does
         * so by loading the new URL itself in the same view with the current page as Referer. For
         * example, a link from page A to page B becomes loadUrl(B, {Referer: A}).
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != "") {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", view.getUrl());
                view.loadUrl(url, extraHeaders);
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }


    }

    /**
     * Methods of this bridge are called on a WebView background thread, not the UI thread.
     */
    public class JSInterface {

        /**
         * @param jsonString json string
         */
        @JavascriptInterface
        public void jsCallNative(String jsonString) {
            // Passes the raw string to handleJson, which does nothing in this class, so a subclass
            // decides how messages are parsed.
            handleJson(jsonString);

        }

        @JavascriptInterface
        public void close() {
            // Posting a message moves the teardown onto the Handler's thread, because the WebView
            // must not be touched from the bridge thread.
            handler.sendEmptyMessage(WEBVIEW_CLOSE);
        }


    }

    public void handleJson(String json) {

    }

    /**
     * The message code that close sends and handleMessage matches.
     */
    public static final int WEBVIEW_CLOSE = 0x0010;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WEBVIEW_CLOSE: {
                    // Only the WebView is torn down here, and the fragment and its host dialog
                    // stay open.
                    onDestroyView();
                    break;
                }

                default:
                    break;
            }
        }
    };

    private static final int JS_CALL_BACK_OK = 0;
    private static final int JS_CALL_BACK_FAIL = 1;
    private static final int JS_CALL_BACK_BACK = 1005;
    private static final int JS_CALL_BACK_CLOSE = 1006;

    /**
     * The WebView is detached from its parent first and destroyed last, because the view cannot be
     * used once destroy has run. Any exception thrown during teardown is swallowed.
     */
    public void onDestroyView() {
        try {
            if (mWebView != null) {
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.stopLoading();
                // JavaScript is turned off before destroy so that no further bridge calls arrive
                // while the page is being cleared.
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.clearView();
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        } catch (Exception e) {
        }

    }
}
