package com.app.login_ky.module.recovery.view;

import com.app.commom_ky.base.mvp.BaseView;

/**
 * The view of AccountRecoveryPresenter.
 */
public interface AccountRecoveryView extends BaseView {

    /**
     * 1 code sent, 2 phone bound, 4 password set, 5 password checked, 6 email code checked,
     * 7 phone code checked.
     */
    void onActionSuccess(int type);
}
