package com.app.login_ky.ui.account.view;

import com.app.commom_ky.base.mvp.BaseView;

/**
 * The view of ThirdLoginPresenter.
 */
public interface ThirdLoginView extends BaseView {

    /**
     * A third-party account is bound: 6 Google, 7 Facebook, 9 Naver, 10 Line, 11 Twitter, 13 Huawei.
     */
    void onThirdBindSuccess(int channel);
}
