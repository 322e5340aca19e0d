/*
 * Lets the user sign in by typing a user ID and a code, and is pushed from the way list's
 * "preamble_code" entry. fillViewHolder inflates the layout and calls initView, which creates the
 * presenters and wires the close, cancel and login buttons. The login button hands both fields to
 * LoginPresenter, and its outcome returns through onLoginResult and onActionSuccess. Those
 * callbacks close the dialog, show the welcome toast, and either prompt to restore an account
 * pending deletion or report the login to the game.
 */
package com.app.login_ky.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.callback.OnLoginStateCallback;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.utils.KyLoginCallBackUtils;
import com.app.login_ky.utils.WarnDialog;
import com.app.login_ky.account.presenter.AccountPresenter;
import com.app.login_ky.ui.account.view.AccountView;
import com.app.login_ky.ui.login.view.LoginActionListener;
import com.app.login_ky.ui.login.presenter.LoginPresenter;

public class PreambleCodeLoginFragment extends SupportBaseFragment implements View.OnClickListener, LoginActionListener, AccountView {

  View rootView;
  private LoginPresenter loginPresenter;
  private AccountPresenter accountPresenter;

  ImageButton deleteButton;
  EditText userIdInput;
  EditText codeInput;
  Button cancelButton;
  Button loginButton;

  public PreambleCodeLoginFragment(ISupportDialog iSupportDialog) {
    super(iSupportDialog);
  }

  /**
   * 切换帐号
   */
  private void logout() {
    // 删除本地登录用户
    UserInfoOperateUtil.deleteLoginUser();
    // 设置登录态为false
    CommonPartyInit.isLoginSuccess = false;
    // Unlike the chooser page's logout, this one makes no presenter logout call and posts no
    // logout event; it only clears local state, notifies the game and closes.
    if (Delegate.mLoginCallBack != null) {
      Delegate.mLoginCallBack.onLoginChange();
    }
    mSupportDialog.onDialogDismiss();
  }

  @Override
  public void onActionSuccess(int status) {
    // Only status 7 sets the logged-in flag and notifies the game; other statuses do nothing.
    if (status == 7) {
      CommonPartyInit.isLoginSuccess = true;
      // Callback to the game. KyLoginCallBackUtils是回调CP
      KyLoginCallBackUtils.onNetLoginResult();
    }
  }

  @Override
  public void fillViewHolder(ViewGroup viewHolder) {
    // 创建dialog
    int dialogWidth = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
    int dialogHeight = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dialogWidth, dialogHeight);
    rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_preamble_code_login"));
    viewHolder.addView(rootView, layoutParams);

    // initView depends on rootView being set just above.
    initView();
  }

  public void initView() {
    // Both presenters take this fragment as their view, so their results arrive at the overrides
    // below.
    accountPresenter = new AccountPresenter(this);
    loginPresenter = new LoginPresenter(this);

    deleteButton = rootView.findViewById(ResourceUtils.getViewId("delete_bt"));
    userIdInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_preamble_user_id_input"));
    codeInput = rootView.findViewById(ResourceUtils.getViewId("ky_edit_code_input"));
    cancelButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_cancel"));
    loginButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_login"));

    deleteButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    loginButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // The login button sends both fields exactly as typed, without trimming or empty checks here.
    int viewId = view.getId();
    // 关闭按钮点击事件
    if (viewId == ResourceUtils.getViewId("delete_bt") || viewId == ResourceUtils.getViewId("ky_button_cancel")) {
      // The close icon and the cancel button both pop back to the previous page instead of closing
      // the whole dialog.
      pop();
    }else if (viewId == ResourceUtils.getViewId("ky_button_login")) {
      // 序言代码登录
      loginPresenter.loginWithPreambleCode(userIdInput.getText().toString(), codeInput.getText().toString());
    }
  }

  /**
   * 传数据
   */
  public static PreambleCodeLoginFragment newInstance(ISupportDialog supportDialog) {
    PreambleCodeLoginFragment loginFragment = new PreambleCodeLoginFragment(supportDialog);
    // An empty bundle is attached because this page takes no mode argument.
    Bundle args = new Bundle();
    loginFragment.setArguments(args);
    return loginFragment;
  }


  @Override
  public void onLoginResult(String showName, String accountType, LoginBean data) {
    // 登录成功弹出
    KyEnterGameToast.showShortToast(mContext, showName, accountType);
    // Here the toast is shown before the dialog is dismissed.
    mSupportDialog.onDialogDismiss();
    // 是否需要恢复帐号中
    if (data.getDelete_account() == 1) {
      // An account pending deletion stays logged out until the user confirms the restore; cancel
      // logs out instead.
      CommonPartyInit.isLoginSuccess = false;
      KyChangeAccountDialog changeAccountDialog = new KyChangeAccountDialog(mContext, mContext.getString(ResourceUtils.getStringId("ky_account_status")), data.getDelete_msg(), mContext.getString(ResourceUtils.getStringId("ky_account_resume")), mContext.getString(ResourceUtils.getStringId("ky_cancel")));
      changeAccountDialog.setOnDialogClickListener(new OnDialogClickListener() {
        @Override
        public void onCancel() {
          logout();
        }

        @Override
        public void onConfirm() {
          restoreAccount(mContext);
        }
      });
      changeAccountDialog.show();
    } else {
      // Any state change from the warning dialog reports the login to the game, whatever its
      // status.
      WarnDialog.showWarn(mContext, data, new OnLoginStateCallback() {
        @Override
        public void onStateChange(int status) {
          // 登录成功
          KyLoginCallBackUtils.onNetLoginResult();
        }
      });
    }
  }

  private void restoreAccount(Context context) {
    // Passes the "restore" action to the shared delete-or-restore presenter call.
    accountPresenter.deleteOrRestoreAccount(context, "restore");
  }


  /**
   * Not used by this page.
   */
  @Override
  public void onDataLoaded(int type, DeleteInfo info) {

  }

  /**
   * Not used by this page.
   */
  @Override
  public void onLoginInterrupted() {

  }
}
