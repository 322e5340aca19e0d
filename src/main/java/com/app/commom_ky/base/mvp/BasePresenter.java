/*
 * A presenter base that holds one MVP view and turns API responses into success or failure.
 * isSuccess treats codes 0, 8 and 4 as success and routes any other result through the
 * loadDataFail overloads. Those overloads end by passing a non-empty message to the view if one is
 * attached. Subclasses supply onLoadDataSuccess for the success path.
 */
package com.app.commom_ky.base.mvp;

import android.text.TextUtils;

import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;

import java.util.Map;

public abstract class BasePresenter<T extends BaseView> implements Presenter<T> {

    private T mMvpView;

    public BasePresenter() {
    }

    public BasePresenter(T mMvpView) {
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

    public boolean isSuccess(BaseApiResponse baseApiResponse) {
        // Returns true only for a non-null response with code 0, 8 or 4.
        return baseApiResponse != null && (baseApiResponse.getCode() == 0 || baseApiResponse.getCode() == 8 || baseApiResponse.getCode() == 4);
    }

    public boolean isSuccess(BaseApiResponse baseApiResponse, HttpInterfaceConfig.HttpHelperTag tag, Map<String, String> param) {
        // A null response is reported with code -2. A failing code is reported with the response's
        // own code and message. The returned boolean is then recomputed by the one-argument
        // isSuccess, so the report and the result always agree.
        if (baseApiResponse != null) {
            if ((baseApiResponse.getCode() != 0 && baseApiResponse.getCode() != 8 && baseApiResponse.getCode() != 4)) {
                loadDataFail(tag, baseApiResponse.getCode(), param, baseApiResponse.getMsg(), baseApiResponse);
            }
        } else {
            loadDataFail(tag, -2, param, "Server data exception");
        }
        return isSuccess(baseApiResponse);
    }


    public abstract void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response);

    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response, Map<String, String> param) {
        onLoadDataSuccess(tag, response);
    }

    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> param, String dealFailMessage) {
        // Codes -1 and -2 first send a fixed message, and the given message is then always sent
        // too. So a null response reaches the view as two server-exception messages.
        if (code == -1) {
            loadDataFail("the internet connection failed");
        } else if (code == -2) {
            loadDataFail("Server data exception");
        }
        dealFailMessage = TextUtils.isEmpty(dealFailMessage) ? "Server data exception" : dealFailMessage;
        loadDataFail(dealFailMessage);
    }

    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> param, String dealFailMessage, BaseApiResponse baseApiResponse) {
        // The response argument is not used here; this overload simply delegates to the
        // four-argument form.
        loadDataFail(tag, code, param, dealFailMessage);
    }

    public void loadDataFail(String dealFailMessage) {
        if (isViewAttached()) {
            dealFailMessage = TextUtils.isEmpty(dealFailMessage) ? "Server data exception" : dealFailMessage;
            mMvpView.loadDataFail(dealFailMessage);
        }
    }

}
