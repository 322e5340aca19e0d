/*
 * Sends a real-name check for one name and hands the server's reply to the view, with a loading
 * view shown while the request runs.
 */
package com.app.login_ky.account.presenter;

import android.content.Context;

import com.app.commom_ky.base.mvp.RealBasePresenter;
import com.app.commom_ky.entity.RealApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag;
import com.app.commom_ky.utils.MD5Utils;
import com.app.login_ky.bean.RealBean;
import com.app.login_ky.ui.account.view.RealNameCheckView;

import java.util.HashMap;
import java.util.Map;

public class RealNameCheckPresenter extends RealBasePresenter<RealNameCheckView> {

    public RealNameCheckPresenter(RealNameCheckView mCommonView) {
        super(mCommonView);
    }

    public void checkRealName(Context mContext, String realName) {
        getMvpView().showLoadingView();

        HashMap<String, String> mParam = new HashMap<>();
        mParam.put("user_name", realName);
        // The hash field is the MD5 digest of the name, a "|" and a fixed suffix, so it changes
        // whenever the name changes.
        mParam.put("hash", MD5Utils.MD5(realName + "|YOUR_HASH_SALT"));

        new AppCompatRepository().doPostRequestYNData(mParam, HttpHelperTag.Http_Tag_Real_Check, RealBean.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpHelperTag tag, RealApiResponse response) {
    }

    @Override
    public void onLoadDataSuccess(HttpHelperTag tag, RealApiResponse response, Map<String, String> map) {
        super.onLoadDataSuccess(tag, response, map);
        // Every success, whatever its tag, dismisses the loading view and passes the RealBean,
        // which may be null, to the view under code 1.
        getMvpView().dismissLoadView();
        RealBean realBean = (RealBean) response.getData();
        getMvpView().onDataLoaded(1,realBean);
    }

    @Override
    public void loadDataFail(HttpHelperTag tag, int error_code, Map<String, String> requestParams, String msg) {
        super.loadDataFail(tag, error_code, requestParams, msg);
        getMvpView().dismissLoadView();
    }
}
