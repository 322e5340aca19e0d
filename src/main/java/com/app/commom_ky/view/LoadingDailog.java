/*
 * A loading dialog made only through its Builder, which fixes whether the message line shows and
 * whether the dialog can be cancelled.
 */
package com.app.commom_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.app.commom_ky.utils.ResourceUtils;

/**
 * The loading spinner shown while a request runs.
 */
public class LoadingDailog extends Dialog {
    private final boolean showMessage;

    /**
     * Private, so every instance comes from Builder.create.
     */
    private LoadingDailog(Context context, boolean showMessage) {
        super(context);
        this.showMessage = showMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_loading_dialog"));
        // GONE, not INVISIBLE, so a hidden message takes no space in the layout.
        findViewById(ResourceUtils.getViewId("ky_loading_msg")).setVisibility(showMessage ? View.VISIBLE : View.GONE);
    }

    public static class Builder {
        private final Context context;
        /**
         * Both default to true: without the setters the message shows and the dialog can be
         * cancelled.
         */
        private boolean showMessage = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDailog create() {
            LoadingDailog dialog = new LoadingDailog(context, showMessage);
            // Applied at create, before show, so the choice holds from the moment the dialog
            // appears.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
