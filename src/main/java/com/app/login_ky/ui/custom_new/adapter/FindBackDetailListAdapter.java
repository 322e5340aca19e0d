/*
 * Reuses the parent adapter's reply display and fills it from a FindbackBean. setData replaces
 * every reply and redraws the list.
 */
package com.app.login_ky.ui.custom_new.adapter;

import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.ui.custom.adapter.FeedBackDetailListAdapter;

import java.util.ArrayList;

/**
 * A customer service ticket's replies, taken from its FindbackBean.
 */
public class FindBackDetailListAdapter extends FeedBackDetailListAdapter {

    public FindBackDetailListAdapter(FindbackBean bean) {
        super(new ArrayList<>());
        setData(bean);
    }

    public void setData(FindbackBean bean) {
        // Clearing before adding means a null bean, or a bean with null replies, leaves the
        // inherited list empty.
        replies.clear();
        if (bean != null && bean.getReplies() != null) {
            replies.addAll(bean.getReplies());
        }
        notifyDataSetChanged();
    }
}
