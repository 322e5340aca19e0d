/*
 * Shows a web page in a full-screen dialog. launch builds the dialog from an Activity and a URL
 * and shows it, and onCreate inflates the layout, stretches the window to fill the screen, makes
 * both back controls dismiss the dialog and places a WebFragment for the stored URL into the
 * container.
 */
package com.app.commom_ky.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;

public class KyWebActivity extends BaseDialog implements View.OnClickListener {

    String url;

    public static String IS_HAS_TITLE = "is_has_title";
    public static String IS_NONE_NEXT = "is_none_next";
    public static String WEB_URL = "web_url";

    /**
     * The context is cast to Activity, so passing a non-Activity Context such as an application
     * context throws ClassCastException before anything is shown.
     */
    public static void launch(Context mContext,  String url) {
        new KyWebActivity((Activity) mContext, url).show();
    }


    @Override
    public void onClick(View view) {
        // Either back control closes the whole dialog, and the embedded WebFragment goes with it.
        if (view.getId() == ResourceUtils.getViewId("back_iv") || view.getId() == ResourceUtils.getViewId("back_tv")) {
            dismiss();
        }
    }

    /**
     * This constructor leaves url null, so onCreate hands a null URL to WebFragment.
     */
    public KyWebActivity(Activity mContext) {
        super(mContext);

    }

    public KyWebActivity(Activity mContext, String url) {
        super(mContext);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_web_activity"));
        // The window is resized after setContentView so the content already present is laid out at
        // full width and height rather than at the dialog's default size.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(ResourceUtils.getViewId("back_iv")).setOnClickListener(this);
        findViewById(ResourceUtils.getViewId("back_tv")).setOnClickListener(this);
        ViewGroup viewGroup = findViewById(ResourceUtils.getViewId("web_container_ll"));
        // The dialog passes itself as the ISupportDialog host, and the flag is true here while
        // LoginHomeDialog passes false.
        loadRootHolder(viewGroup, WebFragment.newInstance(this, url, true));
    }
}
