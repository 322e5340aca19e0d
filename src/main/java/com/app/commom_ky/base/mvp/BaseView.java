/*
 * Declares what a presenter may call on its view: show or hide loading, a toast by text or by
 * resource id, and a failure message.
 */
package com.app.commom_ky.base.mvp;

/**
 * What every presenter may ask of its view.
 */
public interface BaseView {

    void showLoadingView();

    void dismissLoadView();

    void showToast(String msg);

    void showToast(int resId);

    void loadDataFail(String msg);
}
