/*
 * A layout-holder base that serves as an MVP view, giving presenters a loading dialog and short
 * toasts through the holder's mContext. Each of these calls does nothing when there is no usable
 * context.
 */
package com.app.commom_ky.base;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.view.LoadingDailog;

public abstract class SupportBaseFragment extends SupportLayoutHolder implements BaseView {

    private LoadingDailog mLoadingDialog;

    public SupportBaseFragment(ISupportDialog dialog) {
        super(dialog);
    }

    @Override
    public void showLoadingView() {
        // Nothing is shown when the context is missing or its Activity is finishing.
        if (mContext != null && !mContext.isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDailog.Builder(mContext)
                        .setShowMessage(false)//加载提示语
                        .setCancelable(true)//是否可取消
                        .create();
                mLoadingDialog.show();
            } else {
                mLoadingDialog.show();
            }
        }
    }

    @Override
    public void dismissLoadView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the reference makes the next showLoadingView build a fresh dialog instead
            // of reusing a dismissed one.
            mLoadingDialog = null;
        }
    }

    @Override
    public void showToast(String msg) {
        if (mContext != null)
            ToastUtils.showShortToast(mContext, msg);
    }

    @Override
    public void showToast(int resId) {
        // Resolving the string resource needs the context, hence the same null guard as the text
        // overload.
        if (mContext != null)
            ToastUtils.showShortToast(mContext, mContext.getString(resId));
    }

    /**
     * 请求数据失败处理
     */
    @Override
    public void loadDataFail(String msg) {
        showToast(msg);
    }
}
