/*
 * Title, description and the reply flag, as public fields with getters.
 */
package com.app.login_ky.bean;

/**
 * One feedback of the feedback module.
 */
public class FeedBackDetail {
    /**
     * These fields are public as well as exposed by getters, so callers may also set them
     * directly.
     */
    public String title;
    public String description;
    /** "1": the user may continue the inquiry. */
    public String can_reply;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCan_reply() {
        return can_reply;
    }
}
