package com.app.login_ky.ui.account.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.login_ky.bean.RealBean;

/**
 * The view of RealNameCheckPresenter.
 */
public interface RealNameCheckView extends BaseView {

    /**
     * 1: the real-name check's answer.
     */
    void onDataLoaded(int type, RealBean realBean);
}
