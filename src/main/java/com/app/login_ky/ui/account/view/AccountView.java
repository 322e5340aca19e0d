package com.app.login_ky.ui.account.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.entity.login.DeleteInfo;

/**
 * The view of AccountPresenter.
 */
public interface AccountView extends BaseView {

    /**
     * 1 account bound, 2 password reset, 4 mobile bound, 5 logged out, 7 account deleted or
     * restored, 9 agreements saved.
     */
    void onActionSuccess(int type);

    /**
     * 8: how an account is deleted.
     */
    void onDataLoaded(int type, DeleteInfo deleteInfo);
}
