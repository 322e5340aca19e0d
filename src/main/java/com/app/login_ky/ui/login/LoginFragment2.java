/*
 * Shows the login-way chooser page of the SDK dialog in one of two modes, chosen by the "type"
 * argument: 1001 is guest/login mode, and any other value is bind mode, where the page also offers
 * account switching. fillViewHolder inflates the layout and calls initView, which looks up the
 * views, creates the login, account and third-party presenters, fills the way list through
 * LoginWayListBinder and applies mode-specific UI. Taps and list selections go to loginPresenter
 * to sign in, to thirdLoginPresenter to link an account, or to logout. Presenter callbacks close
 * the dialog and report to the game through KyLoginCallBackUtils and the shared
 * CommonPartyInit.isLoginSuccess flag.
 */
package com.app.login_ky.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.callback.OnLoginStateCallback;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.login_ky.ui.account.view.ThirdLoginView;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.KyLoginCallBackUtils;
import com.app.login_ky.utils.WarnDialog;
import com.app.login_ky.account.presenter.AccountPresenter;
import com.app.login_ky.account.presenter.ThirdLoginPresenter;
import com.app.login_ky.ui.account.view.AccountView;
import com.app.login_ky.account.bind.fragment.email.BindEmailFragment;
import com.app.login_ky.ui.dialog.TipDialog;
import com.app.login_ky.ui.login.view.LoginActionListener;
import com.app.login_ky.ui.login.listener.LoginStateListener;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.presenter.LoginWayListBinder;

public class LoginFragment2 extends SupportBaseFragment implements LoginActionListener, View.OnClickListener, LoginStateListener, AccountView, ThirdLoginView {

  View rootView;
  private LoginPresenter loginPresenter;
  private TextView quickLoginView;
  private AccountPresenter accountPresenter;
  private ThirdLoginPresenter thirdLoginPresenter;
  /**
   * Mode flag read by every branch in this class; 1001 selects login mode. It is overwritten from
   * the arguments in initView and again in setupLoginTypeUi.
   */
  private int loginType = 1001;
  private TextView deleteView;
  private View deleteLine;
  private FrameLayout upgradeTopLayout;
  private TextView titleView;


  /**
   * Use newInstance to supply the mode; with no arguments bundle, loginType keeps its default of
   * 1001.
   */
  public LoginFragment2(ISupportDialog iSupportDialog) {
    super(iSupportDialog);
  }

  /**
   * 不同界面区分
   */
  private void setupLoginTypeUi() {
    // Re-reads the type with an explicit default of 1001. initView's getInt("type") gives 0 when
    // the key is absent, so this call turns a missing key back into login mode.
    if (getArguments() != null) {
      loginType = getArguments().getInt("type", 1001);
    }
    // type=1001，游客模式
    if (loginType == 1001) {
      // 顶部切换帐号布局
      upgradeTopLayout.setVisibility(View.GONE);
      // 游客登录，按钮样式加背景和文字
      quickLoginView.setBackgroundResource(ResourceUtils.getDrawableId("ky_guest_login_selector"));
      // In guest mode the selector drawable alone forms the button face, so any layout text is
      // cleared.
      quickLoginView.setText("");
      // 标题提示语
      titleView.setText(mContext.getString(ResourceUtils.getStringId("ky_login_choose_type")));
      // 删除游戏用户，顶部
      deleteView.setVisibility(View.GONE);
      // 删除游戏用户底部分割线
      deleteLine.setVisibility(View.GONE);
    } else {
      // 顶部切换帐号布局
      upgradeTopLayout.setVisibility(View.VISIBLE);
      //绑定帐号按钮样式加背景
      quickLoginView.setBackgroundResource(ResourceUtils.getDrawableId("ky_change_login_selector"));
      // 绑定的文字使用的是切换帐号
      quickLoginView.setText(ResourceUtils.getStringId("change_account_content"));
      // 标题文字为帐号绑定
      titleView.setText(mContext.getString(ResourceUtils.getStringId("ky_bing_tips")));
      // 顶部按钮点击
      rootView.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
      // 删除游戏用户
      deleteView.setVisibility(View.VISIBLE);
      // 删除游戏用户底部分割线
      deleteLine.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 切换帐号
   */
  private void logout() {
    // Order matters: the presenter logout and local user removal happen first, and the flag is
    // cleared before onLoginChange so the game's listener sees a logged-out state. Then the logout
    // event is posted and the dialog closes.
    accountPresenter.logout();
    UserInfoOperateUtil.deleteLoginUser();
    CommonPartyInit.isLoginSuccess = false;
    // The game-side callback is optional, so the change notice is skipped when none is registered.
    if (Delegate.mLoginCallBack != null) {
      Delegate.mLoginCallBack.onLoginChange();
    }
    SDKDanaClient.postEventLogout();
    mSupportDialog.onDialogDismiss();
  }

  @Override
  public void onActionSuccess(int status) {
    // Only status 7 sets the logged-in flag and notifies the game; any other status is ignored
    // here.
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
    // The page is sized from fixed dimension resources (dialog width and long height), not by its
    // content.
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dialogWidth, dialogHeight);
    rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_login"));
    viewHolder.addView(rootView, layoutParams);

    // initView must run after rootView is assigned, because every view lookup goes through
    // rootView.
    initView();
  }

  public void initView() {
    // 根据args的type区分登录模式与绑定模式
    if (getArguments() != null) {
      // Bundle.getInt without a default returns 0 when "type" is missing; setupLoginTypeUi below
      // corrects that case to 1001.
      loginType = getArguments().getInt("type");
    }
    thirdLoginPresenter = new ThirdLoginPresenter(this);
    titleView = rootView.findViewById(ResourceUtils.getViewId("ky_text_login_content"));
    quickLoginView = rootView.findViewById(ResourceUtils.getViewId("ky_img_quick_login"));

    upgradeTopLayout = rootView.findViewById(ResourceUtils.getViewId("key_fragment_upgrade_top"));
    deleteView = rootView.findViewById(ResourceUtils.getViewId("ky_text_delete"));
    deleteView.setOnClickListener(this);
    deleteLine = rootView.findViewById(ResourceUtils.getViewId("ky_line_delete"));

    // Needs titleView, quickLoginView, upgradeTopLayout, deleteView and deleteLine found first, or
    // it throws a NullPointerException. In bind mode it also registers the top "delete_bt" button.
    setupLoginTypeUi();

    quickLoginView.setOnClickListener(this);
    rootView.findViewById(ResourceUtils.getViewId("ky_button_close")).setOnClickListener(this);
    RecyclerView loginWayList = rootView.findViewById(ResourceUtils.getViewId("ky_recyclerView_login_way"));
    loginPresenter = new LoginPresenter(this);
    // 切换帐号逻辑
    accountPresenter = new AccountPresenter(this);


    // The binder gets this fragment as listener, so a tapped entry comes back through
    // onLoginWaySelected with its way string.
    LoginWayListBinder loginWayListBinder = new LoginWayListBinder(this);
    loginWayListBinder.bind(this, mContext, loginWayList, loginType);

    // 判断是否有配置需要显示登录类型
    if (SDKSetUtils.getSupportLoginType() != null) {
      // An empty configured list hides both the way list and the quick button. Sizes 1 to 5 show
      // the list and hide the quick button. Larger sizes leave the layout's own visibility; for
      // example, 3 ways gives a visible list and a hidden button.
      if (SDKSetUtils.getSupportLoginType().size() == 0) {
        loginWayList.setVisibility(View.GONE);
        quickLoginView.setVisibility(View.GONE);
      } else if (SDKSetUtils.getSupportLoginType().size() == 1) {
        loginWayList.setVisibility(View.VISIBLE);
        quickLoginView.setVisibility(View.GONE);
      } else if (SDKSetUtils.getSupportLoginType().size() == 2) {
        loginWayList.setVisibility(View.VISIBLE);
        quickLoginView.setVisibility(View.GONE);
      } else if (SDKSetUtils.getSupportLoginType().size() == 3) {
        loginWayList.setVisibility(View.VISIBLE);
        quickLoginView.setVisibility(View.GONE);
      } else if (SDKSetUtils.getSupportLoginType().size() == 4) {
        loginWayList.setVisibility(View.VISIBLE);
        quickLoginView.setVisibility(View.GONE);
      } else if (SDKSetUtils.getSupportLoginType().size() == 5) {
        loginWayList.setVisibility(View.VISIBLE);
        quickLoginView.setVisibility(View.GONE);
      }
    }
    // 判断是否开启华为登录时，游客登录按钮隐藏
    if (SDKSetUtils.getSupportLoginType() != null) {
      // Any "huawei" entry forces the list visible and the quick button hidden. The size branches
      // above already do this for 1 to 5 entries, so this loop changes the result only when there
      // are more than 5.
      for (SDKConfigBean.SupportLoginBean supportLoginBean : SDKSetUtils.getSupportLoginType()) {
        if (TextUtils.equals(supportLoginBean.getType(), "huawei")) {
          loginWayList.setVisibility(View.VISIBLE);
          quickLoginView.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override
  public void loadDataFail(String msg) {
    // A message prefixed with "logout" first logs the user out, and the prefix is removed before
    // display; for example, "logoutExpired" logs out and shows "Expired".
    if (msg.startsWith("logout")) {
      logout();
      msg = msg.substring("logout".length());
    }
    super.loadDataFail(msg);
  }

  @Override
  public void onClick(View view) {
    int viewId = view.getId();
    // 关闭按钮点击事件
    if (viewId == ResourceUtils.getViewId("ky_button_close")) {
      // In login mode, closing reports a cancel to the game with code 20002 and the localized
      // cancel text. Bind mode just closes. In both modes a rapid repeat tap returns early without
      // dismissing.
      if (loginType == 1001) {
        if (NoDoubleClickUtils.isDoubleClick()) {
          return;
        } else {
          //  Callback to the game. KyLoginCallBackUtils是回调CP
          KyLoginCallBackUtils.onLoginFailure(20002, mContext.getString(ResourceUtils.getStringId("ky_user_cancel")));
        }
      } else {
        if (NoDoubleClickUtils.isDoubleClick()) {
          return;
        }
      }
      mSupportDialog.onDialogDismiss();
      // 返回按钮点击事件
    } else if (viewId == ResourceUtils.getViewId("ky_button_back")) {
      pop();
      // 快速登录点击事件（游客模式）or 切换帐号
    } else if (viewId == ResourceUtils.getViewId("ky_img_quick_login")) {
      if (NoDoubleClickUtils.isDoubleClick()) {
        return;
      } else {
        // The same button means guest login in login mode and switch account (logout) in bind
        // mode.
        if (loginType == 1001) {
          // 游客模式
          loginPresenter.quickLogin();
        } else {
          // 退出当前帐号
          logout();
        }
      }
    } else if (viewId == ResourceUtils.getViewId("delete_bt")) {
      // The top button registered only in bind mode simply closes the dialog.
      mSupportDialog.onDialogDismiss();
      //删除游戏用户按钮点击事件
    } else if (viewId == ResourceUtils.getViewId("ky_text_delete")) {
      // Opens the web account screen for deleting the game user, then closes this dialog.
      Intent intent = new Intent(mContext, KyWebAccountActivity.class);
      mContext.startActivity(intent);
      mSupportDialog.onDialogDismiss();
    }
  }

  /**
   * 传数据，type 区分登录模式（1001）与绑定模式
   */
  public static LoginFragment2 newInstance(ISupportDialog supportDialog, int type) {
    // type 1001 opens login mode; any other value opens bind mode.
    LoginFragment2 loginFragment = new LoginFragment2(supportDialog);
    Bundle args = new Bundle();
    args.putInt("type", type);
    loginFragment.setArguments(args);
    return loginFragment;
  }

  @Override
  public void onLoginResult(String showName, String accountType, LoginBean data) {
    // The dialog is dismissed first, so the toast and follow-up dialogs show without this page.
    mSupportDialog.onDialogDismiss();
    // 登录成功弹出
    KyEnterGameToast.showShortToast(mContext, showName, accountType);
    // 是否需要恢复帐号中
    if (data.getDelete_account() == 1) {
      // An account pending deletion is not treated as logged in. The follow-up dialog either
      // restores it (confirm) or logs out (cancel).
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
      // The status passed to onStateChange is ignored; any state change reports the login to the
      // game.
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


  @Override
  public void onLoginWaySelected(String loginWay) {
    // In login mode each third-party way signs in through loginPresenter. In bind mode it goes
    // through thirdLoginPresenter to link to the current account. "guest" and "logout" act the same
    // in both modes, and unknown ways are ignored.
    if (TextUtils.equals(loginWay, "account")) {
      // "account" opens email login in login mode and email binding in bind mode; both are pushed
      // onto this dialog's fragment stack.
      if (loginType == 1001) {
        // 帐号登录
        start(LoginFragment.newInstance(mSupportDialog));
      } else {
        // 帐号绑定
        start(BindEmailFragment.newInstance(mSupportDialog));
      }
    } else if (TextUtils.equals(loginWay, "naver")) {
      if (loginType == 1001) {
        // naver登录
        loginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Naver);
      } else {
        // 帐号绑定 Naver
        thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Naver);
      }
    } else if (TextUtils.equals(loginWay, "facebook")) {
      if (loginType == 1001) {
        // Facebook登录
        loginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_FaceBook);
      } else {
        // 帐号绑定 facebook
        thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_FaceBook);
      }
    } else if (TextUtils.equals(loginWay, "huawei")) {
      if (loginType == 1001) {
        // 华为登录
        loginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_HuaWei);
      } else {
        //帐号绑定 华为
        thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_HuaWei);
      }
    } else if (TextUtils.equals(loginWay, "google")) {
      if (loginType == 1001) {
        // google登录
        loginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Google);
      } else {
        // 帐号绑定 google
        thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Google);
      }
    } else if (TextUtils.equals(loginWay, "line")) {
      if (loginType == 1001) {
        // line登录
        loginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Line);
      } else {
        // 帐号绑定 line
        thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Line);
      }
    } else if (TextUtils.equals(loginWay, "twitter")) {
      if (loginType == 1001) {
        // twitter登录
        loginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Twitter);
      } else {
        // 帐号绑定 twitter
        thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Twitter);
      }
    } else if (TextUtils.equals(loginWay, "guest")) {
      // 游客登录
      loginPresenter.quickLogin();
    } else if (TextUtils.equals(loginWay, "logout")) {
      // 切换帐号
      logout();
    } else if (TextUtils.equals(loginWay, "preamble_code")) {
      // The code-login page opens the same way in both modes.
      start(PreambleCodeLoginFragment.newInstance(mSupportDialog));
    }
  }

  /**
   * Not used by this page.
   */
  @Override
  public void onDataLoaded(int type, DeleteInfo info) {

  }

  @Override
  public void onThirdBindSuccess(int type) {
    // On a successful link, a tip with a play-game button is shown, then this dialog closes; the
    // bound type is not used.
    TipDialog tipDialog = new TipDialog(mContext, 8, mContext.getString(ResourceUtils.getStringId("ky_float_upgrade")), mContext.getString(ResourceUtils.getStringId("ky_upgrade_success")), mContext.getString(ResourceUtils.getStringId("ky_play_game")));
    tipDialog.show();
    mSupportDialog.onDialogDismiss();
  }

  /**
   * Not used by this page.
   */
  @Override
  public void onLoginInterrupted() {

  }
}
