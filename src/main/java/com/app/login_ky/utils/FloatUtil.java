/*
 * Manages one floating ball view, held in static fields, for the whole app. Each showFloatView
 * call first destroys any existing ball, then builds and shows a new one. It hides the ball again
 * when the stored float panel config is missing or its display value is "0". Contexts registered
 * in FloatNoDisplayUtil are skipped by show and stopHandler. The mutating methods synchronize on
 * the single instance, so a show and a hide cannot interleave.
 */
package com.app.login_ky.utils;

import android.content.Context;
import android.view.View;

import com.app.commom_ky.utils.FloatNoDisplayUtil;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.view.FloatView;

/**
 * 懸浮球管理類
 *          浮窗配置为空或display为0时隐藏掉懸浮球
 */
public class FloatUtil {
    private static FloatUtil instance;
    /**
     * Static, so every caller shares one ball regardless of which Context created it.
     */
    private static FloatView floatView;
    private FloatUtil() {
    }
    public static FloatUtil getInstance() {
        if (instance == null) {
            instance = new FloatUtil();
        }
        return instance;
    }
    private void initFloatView(Context mContext,FloatView.OnFloatBallClickListener listener) {
        floatView = new FloatView(mContext,listener);
        // The ball is shown first and hidden right after if the config forbids it, so it is always
        // built even when not displayed.
        floatView.show();
        if (UserInfoOperateUtil.getFloatPanel() == null ||
                UserInfoOperateUtil.getFloatPanel().getDisplay().equals("0")) {
            hideFloatView(mContext);
        }
    }
    /**
    *  设置懸浮球为可见
    * */
    public synchronized void hide () {
        if (floatView != null)
            floatView.setVisibility(View.VISIBLE);
    }
    public synchronized void hideFloatView(Context mContext) {
        if (floatView == null) {
            return;
        }
        // The reference is kept after destroy, so isShowing still asks this destroyed view.
        floatView.setVisibility(View.GONE);
        floatView.destroy();
    }
    public synchronized boolean isShowing(Context mContext){
       if (floatView != null) {
           return  floatView.isShow();
       }
        return false;
    }

    public synchronized void showFloatView(Context mContext) {
        if (FloatNoDisplayUtil.getInstance().contains(mContext)) {
            return;
        }
        // Destroy and clear the old ball before creating a new one, so two balls never exist at
        // once.
        if (floatView != null) {
            floatView.destroy();
            floatView = null;
        }
        // A null listener is passed, so this ball gets no click callback.
        initFloatView(mContext,null);
    }
    public synchronized void spreadFloatView(){
        if (floatView != null) {
            floatView.spreadView();
        }
    }
    /*
    * 暂停懸浮球的handler计时
    * */
    public synchronized void stopHandler(Context mContext) {
        if (FloatNoDisplayUtil.getInstance().contains(mContext)) {
            return;
        }
        if (floatView == null) {
            return;
        }
        // Only the ball's timer is paused; the view stays in place.
        floatView.stopHandler();
    }

    public synchronized void showFloatView(Context mContext,FloatView.OnFloatBallClickListener listener) {
        if (FloatNoDisplayUtil.getInstance().contains(mContext)) {
            return;
        }
        if (floatView != null) {
            floatView.destroy();
            floatView = null;
        }
        initFloatView(mContext,listener);
    }

}
