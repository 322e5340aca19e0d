/*
 * Two callbacks for a dialog's confirm and cancel choices.
 */
package com.app.commom_ky.inter;

public interface OnDialogClickListener {

    void onConfirm();

    void onCancel();
}
