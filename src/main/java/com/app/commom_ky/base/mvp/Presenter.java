/*
 * Binds a presenter to the BaseView it drives, through attachView.
 */
package com.app.commom_ky.base.mvp;

public interface Presenter<V extends BaseView> {

    void attachView(V mvpView);
}
