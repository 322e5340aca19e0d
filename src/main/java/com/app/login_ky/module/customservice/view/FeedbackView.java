/*
 * One callback per ticket action: list loaded, ticket submitted, picture uploaded, ticket closed,
 * replies shown.
 */
package com.app.login_ky.module.customservice.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;

import java.util.List;

/**
 * The customer service ticket pages, as help.FeedbackPresenter answers them.
 */
public interface FeedbackView extends BaseView {

    void onListLoaded(List<CheckFeedBackBean.ItemsBean> feedbacks);

    void onSubmitSuccess();

    void onUploadSuccess(PicUpload picUpload);

    void onCloseSuccess();

    /**
     * Receives the wrapper; the reply list is inside it as FindbackBean.replies.
     */
    void showReplies(FindbackBean feedbackBean);
}
