/*
 * A dialog base that also acts as an MVP view. It adjusts its window around show() and hides the
 * soft keyboard when a press lands outside the focused EditText. It also gives presenters a
 * loading dialog and short toasts. A static flag, shared by every instance, records whether a
 * BaseDialog was last shown or dismissed.
 */
package com.app.commom_ky.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.holder.SupportDialog;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.view.LoadingDailog;

public class BaseDialog extends SupportDialog implements BaseView {
    /**
     * Every instance shares this flag. Any show() sets it true and onDismissDialog sets it false,
     * so it reflects whichever of those two calls ran last across all dialogs.
     */
    public static boolean showDialog;
    Activity context;
    private LoadingDailog mLoadingDialog;

    public BaseDialog(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public void show() {
        // The window is fetched only when an Activity was supplied. With a null context the window
        // steps are skipped, but the dialog is still shown.
        Window window = null;
        if (context != null) {
            window = getWindow();
            ToolUtils.focusNotAle(window);
        }
        // focusNotAle runs before the window is shown, and clearFocusNotAle runs after it, once
        // the navigation bar has been hidden on the now visible window.
        super.show();
        showDialog = true;
        if (window != null) {
            ToolUtils.hideNavigationBar(window);
            ToolUtils.clearFocusNotAle(window);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismissDialog() {
        showDialog = false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks the keyboard and then takes the normal dispatch path. Every
        // other action goes straight to the window and falls back to onTouchEvent when the window
        // does not consume it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict. For an EditText at (100, 200) sized 300 by 50, a tap at (150,
            // 220) is inside and returns false, so the keyboard stays. A tap at x = 100 or x = 50
            // returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void showLoadingView() {
        // The loading dialog is built on first use and reused afterwards. dismissLoadView keeps
        // the instance, so later calls just show the same dialog again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDailog.Builder(context)
                    .setShowMessage(false)//加载提示语
                    .setCancelable(true)//是否可取消
                    .create();
            mLoadingDialog.show();
        } else {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 加载数据失败
     */
    @Override
    public void loadDataFail(String msg) {
        showToast(msg);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(context, message);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showShortToast(context, context.getString(resId));
    }

}
