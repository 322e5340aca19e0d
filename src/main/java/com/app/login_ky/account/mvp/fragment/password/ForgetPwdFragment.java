/*
 * A two-stage form driven by the codeChecked flag. At first, confirm sends the email code to
 * AccountRecoveryPresenter for checking. When that reports 6, the flag flips and the new-password
 * layout appears, and the next confirm asks AccountPresenter to reset the password. The fragment
 * is the view of both presenters, so one onActionSuccess sorts their results by code.
 * fillViewHolder must run before any click.
 */
package com.app.login_ky.account.mvp.fragment.password;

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

/**
 * Forgot password: a code sent to the email, checked, then a new password; back to the login
 * page after.
 */
public class ForgetPwdFragment extends SupportBaseFragment implements View.OnClickListener, AccountRecoveryView, AccountView {
    /** The email code's type for a password reset. */
    private static final int CODE_TYPE = 2;
    /**
     * Kept so onActionSuccess can reveal the new-password layout later.
     */
    private View rootView;
    private EditText emailInput, codeInput, pwdInput;
    private AccountRecoveryPresenter recoveryPresenter;
    private AccountPresenter accountPresenter;
    /**
     * Set only by a type 6 success and never cleared here, so it lasts as long as this instance.
     */
    private boolean codeChecked;

    public ForgetPwdFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_forget_pwd"));
        viewGroup.addView(rootView);
        emailInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        codeInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        pwdInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_send_code")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_confirm")).setOnClickListener(this);
        recoveryPresenter = new AccountRecoveryPresenter(this);
        accountPresenter = new AccountPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Email and code are read on every click, so the reset sends the same code that was
        // checked unless the user has edited it.
        String email = emailInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_send_code")) {
            recoveryPresenter.sendEmailVerifyCode(email, CODE_TYPE);
        } else if (!codeChecked) {
            // Checks the code with the same CODE_TYPE it was sent with.
            recoveryPresenter.checkEmailVerifyCode(CODE_TYPE, code, email, null);
        } else {
            // The checked code goes along with the email and the new password.
            accountPresenter.resetPassword(2, email, pwdInput.getText().toString().trim(), code, "");
        }
    }

    /**
     * From both presenters; the codes this page gets do not overlap: 1 code sent, 6 code checked
     * (AccountRecoveryView), 2 password reset (AccountView).
     */
    @Override
    public void onActionSuccess(int type) {
        if (type == 1) {
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        } else if (type == 6) {
            codeChecked = true;
            // Reveals the new-password layout; from now on, confirm takes the reset branch.
            rootView.findViewById(ResourceUtils.getViewId("ky_layout_new_pwd")).setVisibility(View.VISIBLE);
        } else if (type == 2) {
            showToast(ResourceUtils.getStringId("ky_reset_pwd_success"));
            // Goes back to the previous page once the reset succeeds.
            pop();
        }
    }

    /**
     * Empty because this page uses no loaded data.
     */
    @Override
    public void onDataLoaded(int type, DeleteInfo deleteInfo) {
    }
}
