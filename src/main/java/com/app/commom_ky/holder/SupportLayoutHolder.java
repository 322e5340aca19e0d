/*
 * A page subclass builds its views in fillViewHolder. The dialog's push sets host and mContext
 * before that call and afterwards records the added views. Start and pop therefore work only after
 * the page has been pushed, since host is null until then.
 */
package com.app.commom_ky.holder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a SupportDialog. mContext is the dialog's Activity once the page is shown.
 */
public abstract class SupportLayoutHolder {
    protected Activity mContext;
    /**
     * Set by the constructor and separate from host, which push sets, so the two need not be the
     * same dialog.
     */
    protected ISupportDialog mSupportDialog;
    SupportDialog host;
    final List<View> views = new ArrayList<>();
    private Bundle arguments;

    public SupportLayoutHolder(ISupportDialog dialog) {
        mSupportDialog = dialog;
    }

    /**
     * Adds this page's views to the container.
     */
    public abstract void fillViewHolder(ViewGroup viewGroup);

    /**
     * Shows page over this one, in the same dialog.
     */
    public void start(SupportLayoutHolder page) {
        // The new page goes on top of the host's whole stack, not just above this page.
        host.push(page);
    }

    /**
     * Back to the page below the top one; nothing happens on the last page.
     */
    public void pop() {
        // Pops the host's top page, which is not this page when another page sits above it.
        host.pop();
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }
}
