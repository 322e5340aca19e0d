/*
 * Builds the combined login and registration screen inside a support dialog, where two custom tabs
 * switch one pair of email and password fields between login and register. Each tab keeps its own
 * saved input and its own agreement flag, and `tabIndex` is the state that nearly every handler
 * branches on. Clicks go through `onClick` to `LoginPresenter` (password login, register, guest,
 * third-party) or to `AccountPresenter` (agreements, restore, logout). Results come back through
 * `onLoginResult`, `onActionSuccess` and the two `onDataLoaded` callbacks. `fillViewHolder` must
 * inflate `rootView` before `initView` runs, because every view lookup goes through it.
 */
package com.app.login_ky.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.app.login_ky.account.mvp.fragment.AgreementFragmentFactory;
import com.app.login_ky.account.mvp.fragment.password.ForgetPwdFragment;
import com.app.login_ky.ui.account.view.AccountView;
import com.app.login_ky.ui.account.view.RealNameCheckView;
import com.app.login_ky.account.presenter.AccountPresenter;
import com.app.login_ky.account.presenter.RealNameCheckPresenter;
import com.app.login_ky.bean.RealBean;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.login.adapter.AccountListAdapter;
import com.app.login_ky.ui.login.view.LoginActionListener;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.real.KyWebRealActivity;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.KyLoginCallBackUtils;
import com.app.login_ky.utils.WarnDialog;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends SupportBaseFragment implements View.OnClickListener, LoginActionListener, AccountView,RealNameCheckView {

    private EditText emailEdit, pwdEdit;
    private ImageView pwdToggle, backButton;
    private boolean pwdVisible = false;
    private LoginPresenter loginPresenter;
    private TextView userAgreementText, privacyPolicyText, titleText;
    private Button loginButton;
    ImageView emailArrow;
    FrameLayout historyContainer;
    /**
     * True while the email history popup is meant to be open; it decides the arrow icon and is
     * cleared whenever the popup closes or the register tab is active.
     */
    boolean emailHistoryShown = false;
    private AccountListAdapter accountAdapter;
    /**
     * 0 is the login tab and 1 is the register tab, matching the order in which `initView` adds
     * the tabs.
     */
    private int tabIndex = 0;
    private List<String> tabTitles = new ArrayList<>();
    private AccountPresenter accountPresenter;
    String accountType;
    /**
     * Separate agreement flags per tab. Password login, guest login and third-party login all
     * check `agreedLogin`, while registering checks `agreedRegister`.
     */
    boolean agreedLogin = true;
    boolean agreedRegister = true;
    /**
     * Input saved for the tab that is not on screen; `swapTabInputs` writes the outgoing tab's
     * text here and restores the incoming tab's text.
     */
    String loginTabEmail = "";
    String registerTabEmail = "";
    String loginTabPwd = "";
    String registerTabPwd = "";
    /**
     * Set by `onLoginResult` and reused by later toasts and by the real-name page in
     * `onDataLoaded`.
     */
    String userName = "";
    CheckBox agreeCheckBox;
    /**
     * Records which agreement link was tapped, so the agreement page opened on action flag 9 shows
     * the matching document.
     */
    int agreementType;
    View rootView;
    TabLayout tabLayout;
    FrameLayout loginTabContainer;
    ImageView forgetPwdView;
    ImageView googleIcon, huaweiIcon, facebookIcon;


    public LoginFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height"));
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width, height);
        // The layout is inflated through `HolderHelper` and attached to the dialog container
        // before `initView` looks up its children.
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_account_login_reg"));
        container.addView(rootView);
        initView();
    }

    public void initView() {
        // Resets to the login tab with both agreements accepted, which matches the checkbox state
        // the tab switch code later restores.
        tabIndex = 0;
        agreedLogin = true;
        agreedRegister = true;

        emailArrow = rootView.findViewById(ResourceUtils.getViewId("ky_show_email_iv"));
        emailArrow.setOnClickListener(this);
        historyContainer = rootView.findViewById(ResourceUtils.getViewId("ky_history_fl"));
        titleText = rootView.findViewById(ResourceUtils.getViewId("ky_login_reg_account_title"));
        tabLayout = rootView.findViewById(ResourceUtils.getViewId("ky_login_reg_tab_layout"));

        tabTitles.add(mContext.getString(ResourceUtils.getStringId("ky_login_account_title")));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The login tab is added first and selected, the register tab second, so positions 0 and 1
        // line up with `tabIndex`.
        addLoginTab(tabLayout, tabTitles.get(0), true);

        tabTitles.add(mContext.getString(ResourceUtils.getStringId("ky_login_reg_title")));
        addLoginTab(tabLayout, tabTitles.get(1), false);

        tabLayout.setVisibility(View.VISIBLE);

        // The tab's own view is private; reach it by reflection to handle tab clicks here
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // A null tab or tab view returns from `initView` entirely, so the presenters, field
            // lookups and listeners below would not be set up.
            if (tab == null) {
                return;
            }
            try {
                Field fieldView = tab.getClass().getDeclaredField("view");
                fieldView.setAccessible(true);
                View tabView = (View) fieldView.get(tab);
                if (tabView == null) {
                    return;
                }
                // The position is stored as a tag so the shared listener can read back which tab
                // was tapped.
                tabView.setTag(i);
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the active tab does nothing. Switching sets `tabIndex` first,
                        // because `swapTabInputs` branches on the new index to decide which tab's
                        // input to save and which to restore.
                        int pos = (int) tabView.getTag();
                        if (pos == 0) {
                            if (tabIndex == 1) {
                                tabIndex = 0;
                                swapTabInputs();
                                refreshTabs();

                            }
                        } else {
                            if (tabIndex == 0) {
                                tabIndex = 1;
                                swapTabInputs();
                                refreshTabs();
                            }
                        }

                    }
                });


            } catch (Exception e) {
                // If reflection fails, the error is only logged and that tab gets no click handler
                // from this loop.
                e.printStackTrace();
            }
        }

        // Both presenters receive this fragment as their view, and their results come back through
        // the callback methods below. The real-name presenter is created without keeping a
        // reference here.
        loginPresenter = new LoginPresenter(this);
        accountPresenter = new AccountPresenter(this);
        new RealNameCheckPresenter(this);
        emailEdit = rootView.findViewById(ResourceUtils.getViewId("ky_edit_email_input"));
        pwdEdit = rootView.findViewById(ResourceUtils.getViewId("ky_edit_pwd_input"));
        loginButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_login"));
        userAgreementText = rootView.findViewById(ResourceUtils.getViewId("ky_xieyi_tv_1"));
        privacyPolicyText = rootView.findViewById(ResourceUtils.getViewId("ky_xieyi_tv_2"));
        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
        userAgreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginTabContainer = rootView.findViewById(ResourceUtils.getViewId("ky_login_tab"));
        pwdToggle = rootView.findViewById(ResourceUtils.getViewId("show_hidden_pwd_iv"));
        forgetPwdView = rootView.findViewById(ResourceUtils.getViewId("forget_pwd_tv"));
        forgetPwdView.setOnClickListener(this);
        googleIcon = rootView.findViewById(ResourceUtils.getViewId("ky_google_login"));
        googleIcon.setOnClickListener(this);
        huaweiIcon = rootView.findViewById(ResourceUtils.getViewId("ky_huawei_login"));
        huaweiIcon.setOnClickListener(this);
        facebookIcon = rootView.findViewById(ResourceUtils.getViewId("ky_facebook_login"));
        facebookIcon.setOnClickListener(this);
        // Must run after the three icons are looked up, since it only changes their visibility.
        initThirdLoginIcons();
        rootView.findViewById(ResourceUtils.getViewId("ky_guest_login")).setOnClickListener(this);
        agreeCheckBox = rootView.findViewById(ResourceUtils.getViewId("ky_checkbox_agree"));
        agreeCheckBox.setOnClickListener(this);
        backButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_back"));
        backButton.setOnClickListener(this);
        pwdToggle.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Stored entries have the form "email,password"; prefill with the latest one
        if (UserInfoOperateUtil.getLoginEmail() != null && UserInfoOperateUtil.getLoginEmail().size() > 0) {
            if (tabIndex == 0) {
                // The last list element is used. Entries without a comma are skipped, leaving the
                // fields empty.
                String content = UserInfoOperateUtil.getLoginEmail().get(UserInfoOperateUtil.getLoginEmail().size() - 1);
                if (content.contains(",")) {
                    emailEdit.setText(content.split(",")[0]);
                    pwdEdit.setText(content.split(",", 2)[1]);
                }

            }
        }
        // Saved login-tab input, if present, overrides the history prefill just applied.
        applyBackArguments();
        if (!TextUtils.isEmpty(loginTabEmail))
            emailEdit.setText(loginTabEmail);
        if (!TextUtils.isEmpty(loginTabPwd)) {
            pwdEdit.setText(loginTabPwd);
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_login")) {
            doLogin();
        } else if (id == ResourceUtils.getViewId("forget_pwd_tv")) {
            // `NoDoubleClickUtils` rejects a fast second tap, so the forgot-password page is not
            // pushed twice.
            if (!NoDoubleClickUtils.isDoubleClick())
                start(new ForgetPwdFragment(mSupportDialog));
        } else if (id == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (id == ResourceUtils.getViewId("show_hidden_pwd_iv")) {
            if (pwdVisible) {
                pwdToggle.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_hidden_selector"));
                // Hidden mode combines the text class with the password variation, and visible
                // mode uses the visible-password variation. In both branches the cursor is moved
                // back to the end after the type change.
                pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdVisible = false;
                pwdEdit.setSelection(pwdEdit.getText().length());
            } else {
                pwdToggle.setBackgroundResource(ResourceUtils.getDrawableId("ky_pwd_visible_selector"));
                pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdVisible = true;
                pwdEdit.setSelection(pwdEdit.getText().length());
            }
        } else if (id == ResourceUtils.getViewId("ky_google_login")) {
            thirdPartyLogin(KyLoginApi.ThirdLoginType.Login_Tag_Google);
        } else if (id == ResourceUtils.getViewId("ky_facebook_login")) {
            thirdPartyLogin(KyLoginApi.ThirdLoginType.Login_Tag_FaceBook);
        } else if (id == ResourceUtils.getViewId("ky_huawei_login")) {
            thirdPartyLogin(KyLoginApi.ThirdLoginType.Login_Tag_HuaWei);
        } else if (id == ResourceUtils.getViewId("ky_guest_login")) {
            // Guest login checks `agreedLogin` even when the register tab is showing.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                if (agreedLogin)
                    loginPresenter.quickLogin();
                else
                    showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
            }
        } else if (id == ResourceUtils.getViewId("ky_checkbox_agree")) {
            // Flips only the current tab's flag on each tap, so the flag follows the checkbox as
            // long as each tap toggles both.
            if (tabIndex == 0) {
                if (agreedLogin) {
                    agreedLogin = false;
                } else {
                    agreedLogin = true;
                }
            } else {
                if (agreedRegister) {
                    agreedRegister = false;
                } else {
                    agreedRegister = true;
                }
            }
        } else if (id == ResourceUtils.getViewId("ky_xieyi_tv_1")) {
            // The first agreement link sets type 2 and the second sets type 1. Agreements are
            // fetched first, and the page opens only when `onActionSuccess` gets flag 9.
            agreementType = 2;
            openAgreement();
        } else if (id == ResourceUtils.getViewId("ky_xieyi_tv_2")) {
            agreementType = 1;
            openAgreement();
        } else if (id == ResourceUtils.getViewId("ky_show_email_iv")) {
            toggleEmailHistory();
        }
    }

    private void doLogin() {
        if (!NoDoubleClickUtils.isDoubleClick()) {
            // Both actions send the trimmed field text. The tab decides between login and
            // register, and each is blocked by its own agreement flag with a hint toast.
            if (tabIndex == 0) {
                if (agreedLogin)
                    loginPresenter.loginWithPassword(emailEdit.getText().toString().trim(), pwdEdit.getText().toString().trim());
                else
                    showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
            } else {
                if (agreedRegister)
                    loginPresenter.register(emailEdit.getText().toString().trim(), pwdEdit.getText().toString().trim());
                else
                    showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
            }
        }

    }

    private void toggleEmailHistory() {
        // Flips the flag and the arrow icon, then opens the popup only when saved history exists.
        // On the register tab it just clears the flag.
        if (tabIndex == 0) {
            if (!emailHistoryShown) {
                emailHistoryShown = true;
                emailArrow.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_top"));
            } else {
                emailHistoryShown = false;
                emailArrow.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_bottom"));
            }
            if (UserInfoOperateUtil.getLoginEmail().size() > 0)
                showEmailHistory();
        } else {
            emailHistoryShown = false;
        }
    }

    private void showEmailHistory() {
        final PopupWindow popupWindow = new PopupWindow();
        // The popup matches the history container's width so it lines up under the email row.
        popupWindow.setWidth(historyContainer.getMeasuredWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View viewContent = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_pop_email_history_layout"), null);
        RecyclerView recyclerView = viewContent.findViewById(ResourceUtils.getViewId("account_list_recyclerView"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        accountAdapter = new AccountListAdapter(new AccountListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String content) {
                // Uses the same "email,password" split as the initial prefill, then closes the
                // popup and resets the arrow.
                if (content.contains(",")) {
                    emailEdit.setText(content.split(",")[0]);
                    pwdEdit.setText(content.split(",", 2)[1]);
                }
                emailHistoryShown = false;
                emailArrow.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_bottom"));
                popupWindow.dismiss();
            }
        });
        int itemHeight = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_button_height"));
        // Replaces the earlier wrap-content height with one button height per entry; for example,
        // 3 entries at 48 px give a 144 px popup.
        popupWindow.setHeight(UserInfoOperateUtil.getLoginEmail().size() * itemHeight);
        recyclerView.setAdapter(accountAdapter);
        popupWindow.setContentView(viewContent);
        // Focusable and outside-touchable let a tap outside close the popup, which runs the
        // dismiss listener below to reset the flag and arrow.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(ResourceUtils.getStyleId("popwin_anim"));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                emailHistoryShown = false;
                emailArrow.setImageResource(ResourceUtils.getMipmapId("ky_icon_login_bottom"));
            }
        });
        // On API 24 the popup is placed by absolute window position instead of as a drop-down
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            historyContainer.getLocationInWindow(location);
            // The y position is the container's top in the window plus its measured height, so the
            // popup appears directly below it.
            popupWindow.showAtLocation(historyContainer, Gravity.NO_GRAVITY,
                    location[0], location[1] + historyContainer.getMeasuredHeight());
        } else {
            popupWindow.showAsDropDown(historyContainer, 0, 0);
        }
    }

    /**
     * An interrupted login needs no handling on this screen.
     */
    @Override
    public void onLoginInterrupted() {

    }

    /**
     * Each tab gets a custom view whose `TextView` id is looked up again by `refreshTabs` to
     * restyle it.
     */
    private void addLoginTab(TabLayout tabLayout, String title, boolean isSelect) {
        TabLayout.Tab tab = tabLayout.newTab();
        View tabView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("layout_tab"), null);
        TextView tabTextView = tabView.findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
        if (isSelect) {
            tabTextView.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
        } else {
            tabTextView.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));
        }
        tabTextView.setText(title);
        tab.setCustomView(tabView);
        tabLayout.addTab(tab);
    }


    private void refreshTabs() {
        // Assumes both tabs exist and carry the custom views set by `addLoginTab`.
        TextView loginTabView = tabLayout.getTabAt(0).getCustomView().findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
        TextView registerTabView = tabLayout.getTabAt(1).getCustomView().findViewById(ResourceUtils.getViewId("choose_icon_tab_tv"));
        if (tabIndex == 0) {
            loginButton.setText(ResourceUtils.getStringId("ky_login"));
            loginTabView.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
            registerTabView.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));
            // The login-only container and the forgot-password view are shown only on the login
            // tab; the button text switches between login and register.
            loginTabContainer.setVisibility(View.VISIBLE);
            forgetPwdView.setVisibility(View.VISIBLE);
        } else {
            loginButton.setText(ResourceUtils.getStringId("ky_register"));
            registerTabView.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_select_style"));
            loginTabView.setTextAppearance(mContext, ResourceUtils.getStyleId("tab_normal_style"));
            loginTabContainer.setVisibility(View.GONE);
            forgetPwdView.setVisibility(View.GONE);
        }
    }


    private void openAgreement() {
        // The agreement page opens only when the presenter reports success through
        // `onActionSuccess` with flag 9.
        accountPresenter.fetchAgreements(mContext);
    }

    private void swapTabInputs() {
        // Called after `tabIndex` has changed. Index 0 means the user is leaving register, so the
        // current fields are saved as register input and the login input is restored; index 1 does
        // the reverse. Text is trimmed when saved.
        if (tabIndex == 0) {
            titleText.setText(ResourceUtils.getStringId("ky_login_account_title"));
            registerTabEmail = emailEdit.getText().toString().trim();
            registerTabPwd = pwdEdit.getText().toString().trim();
            emailEdit.setText(loginTabEmail);
            pwdEdit.setText(loginTabPwd);
            if (agreedLogin) {
                agreeCheckBox.setChecked(true);
            } else {
                agreeCheckBox.setChecked(false);
            }
            // The history arrow exists only on the login tab; going to register hides it and
            // clears the popup flag.
            emailArrow.setVisibility(View.VISIBLE);

        } else {
            titleText.setText(ResourceUtils.getStringId("ky_login_reg_title"));
            loginTabEmail = emailEdit.getText().toString().trim();
            loginTabPwd = pwdEdit.getText().toString().trim();
            emailEdit.setText(registerTabEmail);
            pwdEdit.setText(registerTabPwd);
            if (agreedRegister) {
                agreeCheckBox.setChecked(true);
            } else {
                agreeCheckBox.setChecked(false);
            }
            emailArrow.setVisibility(View.GONE);
            emailHistoryShown = false;
        }

    }

    private void initThirdLoginIcons() {
        List<SDKConfigBean.SupportLoginBean> supportLoginBeansList = SDKSetUtils.getSupportLoginType();
        // All icons start hidden and only types listed in the SDK config are shown. Unknown types
        // are ignored, and an empty list leaves every icon hidden.
        googleIcon.setVisibility(View.GONE);
        facebookIcon.setVisibility(View.GONE);
        huaweiIcon.setVisibility(View.GONE);
        for (int i = 0; i < supportLoginBeansList.size(); i++) {
            if (TextUtils.equals(supportLoginBeansList.get(i).getType(), "google")) {
                googleIcon.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(supportLoginBeansList.get(i).getType(), "facebook")) {
                facebookIcon.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(supportLoginBeansList.get(i).getType(), "huawei")) {
                huaweiIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyBackArguments() {
        if (getArguments() != null) {
            // `newInstance` always attaches an empty `Bundle`, so `has_back` defaults to true and
            // the back button shows. A fragment built straight from the constructor has no
            // arguments and keeps the layout's default.
            boolean showBack = getArguments().getBoolean("has_back", true);
            loginButton.setText(ResourceUtils.getStringId("ky_login"));
            if (showBack) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    private void logout() {
        // Clears state in order: server logout, stored user, login flag, host callback, analytics
        // event, and finally the dialog.
        accountPresenter.logout();
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;
        BaseLoginCallBack loginCallBack = Delegate.mLoginCallBack;
        if (loginCallBack != null)
            loginCallBack.onLoginChange();
        SDKDanaClient.postEventLogout();
        mSupportDialog.onDialogDismiss();
    }

    @Override
    public void onActionSuccess(int flag) {
        // Flag 7 marks login as successful, reports the result and shows the welcome toast with
        // the name and type saved by `onLoginResult`. Flag 9 opens the agreement page, and other
        // flags are ignored.
        if (flag == 7) {
            CommonPartyInit.isLoginSuccess = true;
            KyLoginCallBackUtils.onNetLoginResult();
            KyEnterGameToast.showShortToast(mContext, userName, accountType);
        } else if (flag == 9) {
            start(AgreementFragmentFactory.newInstance(mSupportDialog, agreementType));
        }
    }

    public static LoginFragment newInstance(ISupportDialog supportDialog) {
        // Attaches an empty `Bundle` so `applyBackArguments` runs with its defaults.
        LoginFragment fragment = new LoginFragment(supportDialog);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoginResult(String showName, String accountType, LoginBean loginBean) {
        this.accountType = accountType;
        // The login button is disabled and the dialog dismissed before the account status is
        // checked, so no further taps reach this screen.
        rootView.findViewById(ResourceUtils.getViewId("ky_button_login")).setClickable(false);
        mSupportDialog.onDialogDismiss();
        this.userName = showName;
        // `delete_account` equal to 1 keeps the session marked as not logged in and asks the user
        // either to restore the account or to cancel, which logs out.
        if (loginBean.getDelete_account() == 1) {
            CommonPartyInit.isLoginSuccess = false;
            KyChangeAccountDialog dialog = new KyChangeAccountDialog(mContext,
                    mContext.getString(ResourceUtils.getStringId("ky_account_status")),
                    loginBean.getDelete_msg(),
                    mContext.getString(ResourceUtils.getStringId("ky_account_resume")),
                    mContext.getString(ResourceUtils.getStringId("ky_cancel")));
            dialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    restoreAccount(mContext);
                }

                @Override
                public void onCancel() {
                    logout();
                }
            });
            dialog.show();
        } else {
            KyEnterGameToast.showShortToast(mContext, showName, accountType);
            // Any state code from the warning dialog completes the login callback.
            WarnDialog.showWarn(mContext, loginBean, new OnLoginStateCallback() {
                @Override
                public void onStateChange(int code) {
                    KyLoginCallBackUtils.onNetLoginResult();
                }
            });
        }
    }

    /**
     * 恢复账号
     *
     * @param context
     */
    private void restoreAccount(Context context) {
        // Passes "restore" to the presenter's shared delete-or-restore request.
        accountPresenter.deleteOrRestoreAccount(context, "restore");
    }

    private void thirdPartyLogin(KyLoginApi.ThirdLoginType tag) {
        if (!NoDoubleClickUtils.isDoubleClick()) {
            // Third-party login checks `agreedLogin` even when the register tab is showing.
            if (agreedLogin)
                loginPresenter.startThirdLogin(mContext, tag);
            else
                showToast(ResourceUtils.getStringId("ky_xieyi_hint"));
        }

    }

    @Override
    public void onDataLoaded(int state, RealBean realBean) {
        // If the real-name info is already updated, login completes with the welcome toast;
        // otherwise the real-name web page is opened with the stored user name.
        if (realBean.getInfo_updated()) {
            KyLoginCallBackUtils.onNetLoginResult();
            KyEnterGameToast.showShortToast(mContext, userName, accountType);

        } else {
            Intent intent = new Intent(mContext, KyWebRealActivity.class);
            intent.putExtra("user_name", userName);
            mContext.startActivity(intent);
        }
    }

    /**
     * Delete or restore results need no handling on this screen.
     */
    @Override
    public void onDataLoaded(int state, DeleteInfo deleteInfo) {

    }


}
