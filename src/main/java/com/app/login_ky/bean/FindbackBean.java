/*
 * Wraps the reply list that customservice.FeedbackView.showReplies receives.
 */
package com.app.login_ky.bean;

import java.util.List;

/**
 * A ticket's replies.
 */
public class FindbackBean {
    public List<ReplyBean> replies;

    public List<ReplyBean> getReplies() {
        return replies;
    }
}
