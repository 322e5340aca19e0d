/*
 * Data holder: a list of ItemsBean, one per ticket, each a set of public fields with matching
 * getters. FeedBackListAdapter reads content and created_at from each item.
 */
package com.app.login_ky.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's feedback tickets.
 */
public class CheckFeedBackBean {
    /**
     * Null until it is set; FeedBackListAdapter.addData skips a null list.
     */
    public List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Only this inner type is Serializable; the outer page wrapper is not.
     */
    public static class ItemsBean implements Serializable {
        public int id;
        public String app_name;
        public String server;
        public String role_name;
        /** "1": open to replies, "2": closed. */
        public String status;
        public String type;
        /** Epoch seconds. */
        public String created_at;
        public String content;

        public int getId() {
            return id;
        }

        public String getApp_name() {
            return app_name;
        }

        public String getServer() {
            return server;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }
    }
}
