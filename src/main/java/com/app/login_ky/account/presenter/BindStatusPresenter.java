/*
 * requestBindState shows a loader and sends a GET tagged Http_Tag_Get_ModuleList with no
 * parameters, naming this presenter as the result handler. The repository then calls
 * onLoadDataSuccess or loadDataFail, and each hides the loader. On success, the response's
 * UserModuleBean is split into its per-platform fields and passed to the view together with the
 * logged-in user's id.
 */
package com.app.login_ky.account.presenter;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.account.view.BindStatusView;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user's bind state: email, mobile and each platform.
 */
public class BindStatusPresenter extends BasePresenter<BindStatusView> {

    public BindStatusPresenter(BindStatusView view) {
        super(view);
    }

    public void requestBindState() {
        getMvpView().showLoadingView();
        new AppCompatRepository().doGetRequestData(new HashMap<>(), HttpHelperTag.Http_Tag_Get_ModuleList, UserModuleBean.class, this);
    }

    @Override
    public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response) {
        getMvpView().dismissLoadView();
        // The cast relies on the data being a UserModuleBean, the class named in the request.
        UserModuleBean state = (UserModuleBean) response.getData();
        getMvpView().showBindState(state.email, state.mobile, state.google, state.facebook, state.naver, state.line,
                state.twitter, state.huawei, UserInfoOperateUtil.getLoginUserInfo().getUser_id());
    }

    @Override
    public void loadDataFail(HttpHelperTag tag, int code, Map<String, String> param, String msg) {
        super.loadDataFail(tag, code, param, msg);
        getMvpView().dismissLoadView();
    }
}
