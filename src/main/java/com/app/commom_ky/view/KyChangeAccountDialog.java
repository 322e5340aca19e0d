/*
 * A two-button dialog whose four texts are given at construction and placed into its layout in
 * onCreate. The listener may be set before or after show, because it is read only when a button is
 * pressed.
 */
package com.app.commom_ky.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;

/**
 * A question with a confirm and a cancel button; either closes it and tells the listener.
 */
public class KyChangeAccountDialog extends Dialog {
    private final String title, msg, confirm, cancel;
    private OnDialogClickListener listener;

    public KyChangeAccountDialog(Context context, String title, String msg, String confirm, String cancel) {
        super(context);
        this.title = title;
        this.msg = msg;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each view is found by name through ResourceUtils, so the layout named here must contain
        // all four ids.
        setContentView(ResourceUtils.getLayoutId("ky_change_account_dialog"));
        ((TextView) findViewById(ResourceUtils.getViewId("ky_dialog_title"))).setText(title);
        ((TextView) findViewById(ResourceUtils.getViewId("ky_dialog_message"))).setText(msg);
        TextView confirmButton = findViewById(ResourceUtils.getViewId("ky_dialog_confirm"));
        TextView cancelButton = findViewById(ResourceUtils.getViewId("ky_dialog_cancel"));
        confirmButton.setText(confirm);
        cancelButton.setText(cancel);
        confirmButton.setOnClickListener(v -> {
            // dismiss comes first, so the dialog is already closing when the listener runs; with
            // no listener a press only closes it.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        cancelButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }
}
