/*
 * A plain AlertDialog whose title, message and single positive button are all set at construction.
 * The caller still has to show it.
 */
package com.app.login_ky.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message with one button that closes it, shown after a bind. type: 3 phone, 8 account.
 */
public class TipDialog extends AlertDialog {

    public TipDialog(Activity activity, int type, String title, String msg, String button) {
        super(activity);
        setTitle(title);
        setMessage(msg);
        setButton(BUTTON_POSITIVE, button, (dialog, which) -> dismiss());
    }
}
