/*
 * The same presenter pattern as BasePresenter, but responses are judged by error_code, and only 0
 * counts as success. Failures flow through the loadDataFail overloads to the attached view, and
 * onLoadDataSuccess is left to subclasses.
 */
package com.app.commom_ky.base.mvp;

import android.text.TextUtils;

import com.app.commom_ky.entity.RealApiResponse;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;

import java.util.Map;

public abstract class RealBasePresenter<T extends BaseView> implements Presenter<T> {

    private T mMvpView;

    public RealBasePresenter() {
    }

    public RealBasePresenter(T mMvpView) {
        attachView(mMvpView);
    }

    @Override
    public void attachView(T mvpView) {
        mMvpView = mvpView;
    }

    public T getMvpView() {
        return mMvpView;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public boolean isSuccess(RealApiResponse realApiResponse) {
        // Returns true only for a non-null response whose error_code is 0.
        return realApiResponse != null && (realApiResponse.getError_code() == 0);
    }

    public boolean isSuccess(RealApiResponse realApiResponse, HttpInterfaceConfig.HttpHelperTag tag, Map<String, String> param) {
        // A null response becomes code -2 with a fixed message. A nonzero error_code is passed on
        // with getMessage as its text. For example, error_code 3 with an empty message reaches the
        // view as Server data exception.
        if (realApiResponse != null) {
            if ((realApiResponse.getError_code() != 0)) {
                loadDataFail(tag, realApiResponse.getError_code(), param, realApiResponse.getMessage(), realApiResponse);
            }
        } else {
            loadDataFail(tag, -2, param, "Server data exception");
        }
        return isSuccess(realApiResponse);
    }


    public abstract void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, RealApiResponse response);

    /**
     * The param map is dropped; only the tag and response reach the abstract handler.
     */
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, RealApiResponse response, Map<String, String> param) {
        onLoadDataSuccess(tag, response);
    }

    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> param, String dealFailMessage) {
        // The fixed message for -1 or -2 is sent in addition to the defaulted message below, not
        // instead of it.
        if (code == -1) {
            loadDataFail("the internet connection failed");
        } else if (code == -2) {
            loadDataFail("Server data exception");
        }
        dealFailMessage = TextUtils.isEmpty(dealFailMessage) ? "Server data exception" : dealFailMessage;
        loadDataFail(dealFailMessage);
    }

    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> param, String dealFailMessage, RealApiResponse realApiResponse) {
        loadDataFail(tag, code, param, dealFailMessage);
    }

    /**
     * @param dealFailMessage 错误信息
     */
    public void loadDataFail(String dealFailMessage) {
        // With no view attached, the failure is dropped without any output.
        if (isViewAttached()) {
            dealFailMessage = TextUtils.isEmpty(dealFailMessage) ? "Server data exception" : dealFailMessage;
            mMvpView.loadDataFail(dealFailMessage);
        }
    }

}
