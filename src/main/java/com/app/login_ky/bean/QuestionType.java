/*
 * An id and a display name, both strings; FeedBackView.showQuestionTypes receives a list of these.
 */
package com.app.login_ky.bean;

/**
 * A kind of feedback the user can pick.
 */
public class QuestionType {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
