/*
 * Holds only the picture's id; FeedbackView.onUploadSuccess receives it.
 */
package com.app.login_ky.bean;

/**
 * An uploaded picture; its id goes with the ticket as "images".
 */
public class PicUpload {
    public String id;

    public String getId() {
        return id;
    }
}
