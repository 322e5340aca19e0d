/*
 * Keeps a stack of pages in one container. loadRootHolder must run first, because push uses the
 * container it stores. Each push hides the page below and records which views the new page added.
 * Pop and back then remove exactly those views and show the page below again. Pages reach this
 * dialog through the host field that push sets.
 */
package com.app.commom_ky.holder;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that shows a stack of pages in one container: the top page is shown, the ones below
 * it are hidden and keep their state.
 */
public class SupportDialog extends Dialog implements ISupportDialog {
    private final Activity activity;
    private ViewGroup container;
    /**
     * The bottom page comes first; the last entry is the page on screen.
     */
    private final List<SupportLayoutHolder> pages = new ArrayList<>();

    public SupportDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void loadRootHolder(ViewGroup container, SupportLayoutHolder holder) {
        this.container = container;
        // Clearing both the views and the list lets the dialog be reloaded with a new root, with
        // no old pages left behind.
        container.removeAllViews();
        pages.clear();
        push(holder);
    }

    void push(SupportLayoutHolder holder) {
        if (!pages.isEmpty()) {
            // The page below is hidden, not removed, so its views keep their state until pop shows
            // them again.
            setShown(pages.get(pages.size() - 1), View.GONE);
        }
        // Host and mContext are set before fillViewHolder, so the page can use them while it
        // builds its views.
        holder.host = this;
        holder.mContext = activity;
        // Counting children before and after the fill tells which views this page added. For
        // example, 3 children before and 5 after records children 3 and 4. This relies on
        // fillViewHolder only appending to the container.
        int before = container.getChildCount();
        holder.fillViewHolder(container);
        // Cleared so that a page pushed again keeps only its latest views.
        holder.views.clear();
        for (int i = before; i < container.getChildCount(); i++) {
            holder.views.add(container.getChildAt(i));
        }
        pages.add(holder);
    }

    /**
     * Back to the page below the top one; nothing happens on the last page.
     */
    void pop() {
        if (pages.size() < 2) {
            return;
        }
        SupportLayoutHolder top = pages.remove(pages.size() - 1);
        // Only the top page's recorded views are removed; views of lower pages stay in the
        // container.
        for (View view : top.views) {
            container.removeView(view);
        }
        setShown(pages.get(pages.size() - 1), View.VISIBLE);
    }

    /**
     * The back key goes back one page; on the last page it closes the dialog.
     */
    @Override
    public void onBackPressed() {
        if (pages.size() > 1) {
            pop();
        } else {
            super.onBackPressed();
        }
    }

    private static void setShown(SupportLayoutHolder holder, int visibility) {
        for (View view : holder.views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Closes the dialog; onDismissDialog follows.
     */
    @Override
    public void onDialogDismiss() {
        // Dismiss runs first, then the hook.
        dismiss();
        onDismissDialog();
    }

    /**
     * Empty hook for subclasses. It is called only from onDialogDismiss, not when back closes the
     * last page.
     */
    public void onDismissDialog() {
    }
}
