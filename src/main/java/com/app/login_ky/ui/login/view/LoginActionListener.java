package com.app.login_ky.ui.login.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.login.LoginBean;

/**
 * The view of LoginPresenter.
 */
public interface LoginActionListener extends BaseView {

    /**
     * A login went through, or (with a null bean) the preamble code was read ("1") or created ("2").
     */
    void onLoginResult(String showName, String accountType, LoginBean loginBean);

    /**
     * A third-party login was cancelled or failed, or a second login failed.
     */
    void onLoginInterrupted();
}
