/*
 * One callback a page uses to close its host dialog.
 */
package com.app.commom_ky.holder;

/**
 * The dialog that hosts a page, as the page sees it.
 */
public interface ISupportDialog {

    void onDialogDismiss();
}
