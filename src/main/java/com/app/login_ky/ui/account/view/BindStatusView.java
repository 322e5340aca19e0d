/*
 * One call carries every bind slot at once, in the order email, mobile, Google, Facebook, Naver,
 * Line, Twitter, Huawei, followed by the user id.
 */
package com.app.login_ky.ui.account.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.user.UserModuleBean.FbUserModulesBean;

/**
 * The view of BindStatusPresenter: the user's bind state, null for what is not bound.
 */
public interface BindStatusView extends BaseView {

    void showBindState(FbUserModulesBean email, FbUserModulesBean mobile, FbUserModulesBean google,
                       FbUserModulesBean facebook, FbUserModulesBean naver, FbUserModulesBean line,
                       FbUserModulesBean twitter, FbUserModulesBean huawei, String userId);
}
