/*
 * Three inputs (email, code and password) feed two presenters. The send-code button goes to
 * AccountRecoveryPresenter through the inner CodeView, and the confirm button goes to
 * AccountPresenter with this fragment as its view. The views are split because both presenters
 * report success as 1. fillViewHolder must run before any click, since it finds the inputs and
 * builds the presenters.
 */
package com.app.login_ky.account.bind.fragment.email;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.account.presenter.AccountPresenter;
import com.app.login_ky.module.recovery.view.AccountRecoveryView;
import com.app.login_ky.recovery.presenter.AccountRecoveryPresenter;
import com.app.login_ky.ui.account.view.AccountView;
import com.app.login_ky.ui.dialog.TipDialog;

/**
 * Binds an email and a password to the logged-in account (a guest's upgrade), with a code sent to
 * the email.
 */
public class BindEmailFragment extends SupportBaseFragment implements View.OnClickListener, AccountView {
    /** The email code's type for a bind. */
    private static final int CODE_TYPE = 1;
    private EditText emailInput, codeInput, pwdInput;
    /**
     * Built with CodeView as its view, not this fragment, so its successes never reach the bind
     * handler.
     */
    private AccountRecoveryPresenter codePresenter;
    private AccountPresenter accountPresenter;

    public BindEmailFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    public static BindEmailFragment newInstance(ISupportDialog supportDialog) {
        return new BindEmailFragment(supportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        // Inflates the layout into the dialog's holder and attaches it to the container before any
        // child view is looked up.
        View rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_bind_email"));
        viewGroup.addView(rootView);
        emailInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        codeInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        pwdInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_send_code")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_confirm")).setOnClickListener(this);
        // Each fill creates new presenters, so calling fillViewHolder again replaces both.
        codePresenter = new AccountRecoveryPresenter(new CodeView());
        accountPresenter = new AccountPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The email is read and trimmed on every click, back included, because both the send and
        // the confirm branches use it.
        String email = emailInput.getText().toString().trim();
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_send_code")) {
            // Only the email is sent with the bind code type; the password and code inputs are not
            // read yet.
            codePresenter.sendEmailVerifyCode(email, CODE_TYPE);
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_confirm")) {
            // Email, password and code all go in one call; the code is whatever the user typed
            // after the send step.
            accountPresenter.bindAccount(email, pwdInput.getText().toString().trim(), codeInput.getText().toString().trim());
        }
    }

    /**
     * 1: the email is bound.
     */
    @Override
    public void onActionSuccess(int type) {
        if (type == 1) {
            // The tip is shown first, and then mSupportDialog.onDialogDismiss() is called for the
            // dialog that holds this page.
            new TipDialog(mContext, 8, mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_account")),
                    mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_account_success")),
                    mContext.getString(ResourceUtils.getStringId("ky_play_game"))).show();
            mSupportDialog.onDialogDismiss();
        }
    }

    /**
     * Left empty because this page reacts only to onActionSuccess.
     */
    @Override
    public void onDataLoaded(int type, DeleteInfo deleteInfo) {
    }

    /**
     * The code request's view: its 1 (code sent) is not the bind's 1.
     */
    private class CodeView implements AccountRecoveryView {
        /**
         * Every success from the code presenter shows the code-sent toast, whatever its type.
         */
        @Override
        public void onActionSuccess(int type) {
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        }

        /**
         * These methods forward to the fragment, so loading, toasts and errors look the same for
         * both presenters.
         */
        @Override
        public void showLoadingView() {
            BindEmailFragment.this.showLoadingView();
        }

        @Override
        public void dismissLoadView() {
            BindEmailFragment.this.dismissLoadView();
        }

        @Override
        public void showToast(String msg) {
            BindEmailFragment.this.showToast(msg);
        }

        @Override
        public void showToast(int resId) {
            BindEmailFragment.this.showToast(resId);
        }

        @Override
        public void loadDataFail(String msg) {
            BindEmailFragment.this.loadDataFail(msg);
        }
    }
}
