/*
 * The arguments set by newInstance drive the page: email and user id label the account,
 * is_bind_phone shows or hides the phone-code button, and the email or phone argument is read back
 * for a code reset. The type field records which proof confirm uses: it starts at 1 (old
 * password), and a code button switches it to 2 or 3 while requesting a code. Build the page only
 * through newInstance, since fillViewHolder reads getArguments().
 */
package com.app.login_ky.account.usercenter.email.updatepwd;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.account.presenter.AccountPresenter;
import com.app.login_ky.module.recovery.view.AccountRecoveryView;
import com.app.login_ky.recovery.presenter.AccountRecoveryPresenter;
import com.app.login_ky.ui.account.view.AccountView;

/**
 * Changes the logged-in user's password, proved by the old password (type 1) or by a code sent
 * to the bound email (2) or phone (3).
 */
public class UpdatePwdFragment extends SupportBaseFragment implements View.OnClickListener, AccountView, AccountRecoveryView {
    private EditText oldPwdInput, codeInput, pwdInput;
    private AccountPresenter accountPresenter;
    private AccountRecoveryPresenter codePresenter;
    /**
     * Changed only by the two code buttons and never set back to 1, so after a code request the
     * old-password input is ignored.
     */
    private int type = 1;

    public UpdatePwdFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    /**
     * These bundle keys must match the ones that fillViewHolder and onClick read.
     */
    public static UpdatePwdFragment newInstance(ISupportDialog supportDialog, boolean isBindPhone, String userId, String phone, String email) {
        UpdatePwdFragment fragment = new UpdatePwdFragment(supportDialog);
        Bundle args = new Bundle();
        args.putBoolean("is_bind_phone", isBindPhone);
        args.putString("user_id", userId);
        args.putString("phone", phone);
        args.putString("email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fillViewHolder(ViewGroup viewGroup) {
        View rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_update_pwd"));
        viewGroup.addView(rootView);
        ((TextView) rootView.findViewById(ResourceUtils.getViewId("ky_text_account")))
                .setText(getArguments().getString("email") + "  ID " + getArguments().getString("user_id"));
        oldPwdInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_old_pwd_input"));
        codeInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
        pwdInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));
        View phoneCode = rootView.findViewById(ResourceUtils.getViewId("ky_button_phone_code"));
        // GONE rather than INVISIBLE, so the hidden button takes up no space.
        phoneCode.setVisibility(getArguments().getBoolean("is_bind_phone") ? View.VISIBLE : View.GONE);
        phoneCode.setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_email_code")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_confirm")).setOnClickListener(this);
        accountPresenter = new AccountPresenter(this);
        codePresenter = new AccountRecoveryPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The token is read from the saved login before any branch runs, back included.
        String token = UserInfoOperateUtil.getLoginUserInfo().getToken();
        String newPwd = pwdInput.getText().toString().trim();
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_email_code")) {
            type = 2;
            // The type is set before the request, so the switch holds even if sending fails.
            codePresenter.sendEmailVerifyCodeByToken(getArguments().getString("email"), token, true);
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_phone_code")) {
            type = 3;
            // The phone code is requested by token alone; no number is passed.
            codePresenter.sendVerifyCodeByToken(token);
        } else if (type == 1) {
            // Old-password path: the account argument is empty, and the old password takes the
            // slot the code uses in the other path.
            accountPresenter.resetPassword(1, "", newPwd, oldPwdInput.getText().toString().trim(), "");
        } else {
            // Type 2 reads the email argument and type 3 reads the phone argument.
            String account = getArguments().getString(type == 2 ? "email" : "phone");
            // The code path passes the token, where the old-password path passes an empty string.
            accountPresenter.resetPassword(type, account, newPwd, codeInput.getText().toString().trim(), token);
        }
    }

    /**
     * From both presenters; the codes this page gets do not overlap: 1 code sent
     * (AccountRecoveryView), 2 password changed (AccountView).
     */
    @Override
    public void onActionSuccess(int result) {
        if (result == 1) {
            showToast(ResourceUtils.getStringId("ky_get_code_success"));
        } else if (result == 2) {
            showToast(ResourceUtils.getStringId("ky_update_pwd_success"));
            // Returns to the previous page after a successful change.
            pop();
        }
    }

    /**
     * Empty because nothing is loaded on this page.
     */
    @Override
    public void onDataLoaded(int result, DeleteInfo deleteInfo) {
    }
}
