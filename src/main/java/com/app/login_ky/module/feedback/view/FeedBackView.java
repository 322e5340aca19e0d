/*
 * Five results of the feedback module: question types, a finished submit, the ticket list, one
 * ticket's detail and its replies.
 */
package com.app.login_ky.module.feedback.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.bean.ReplyBean;

import java.util.List;

/**
 * The feedback module's pages, as feedback.presenter.FeedbackPresenter answers them.
 */
public interface FeedBackView extends BaseView {

    void showQuestionTypes(List<QuestionType> types);

    void showSubmitSuccess();

    void showCheckFeedbackList(List<CheckFeedBackBean.ItemsBean> items);

    void showFeedbackDetail(FeedBackDetail feedBackDetail);

    /**
     * Takes the reply list itself, unlike customservice.FeedbackView, which takes the FindbackBean
     * wrapper.
     */
    void showReplies(List<ReplyBean> replies);
}
