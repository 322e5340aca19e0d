/*
 * One row of FeedBackDetailListAdapter: type chooses the label or the continue row, content gives
 * the text and created_at the time.
 */
package com.app.login_ky.bean;

/**
 * One reply of a ticket. type "1" is the user's, "2" customer service's; "3" is the row that
 * opens the reply form.
 */
public class ReplyBean {
    public String type;
    public String content;
    /** Epoch seconds. */
    public String created_at;

    public ReplyBean() {
    }

    /**
     * Builds a row directly, such as a type "3" row, whose content and time the adapter ignores.
     */
    public ReplyBean(String type, String content, String created_at) {
        this.type = type;
        this.content = content;
        this.created_at = created_at;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }
}
