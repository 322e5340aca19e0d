/*
 * Shows the account center inside a support dialog: which email, phone and third-party accounts
 * are bound, plus buttons to bind more, change the password, switch account, delete the account or
 * open the preamble code screen. fillViewHolder inflates the layout and calls initView. initView
 * creates the presenters, shows only the platform icons the SDK config lists, and asks for the
 * bind state. The reply arrives in showBindState, which fills texts and icons, records a bound
 * flag per platform and attaches click handlers to the unbound entries. onClick routes every tap
 * by resolved view id, and onThirdBindSuccess updates a single platform after a bind completes.
 */
package com.app.login_ky.preamble;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.login_ky.bindphone.BindPhoneFragment;
import com.app.login_ky.account.bind.fragment.email.BindEmailFragment;
import com.app.login_ky.account.usercenter.email.updatepwd.UpdatePwdFragment;
import com.app.login_ky.account.presenter.AccountPresenter;
import com.app.login_ky.account.presenter.BindStatusPresenter;
import com.app.login_ky.account.presenter.ThirdLoginPresenter;
import com.app.login_ky.ui.account.view.AccountView;
import com.app.login_ky.ui.account.view.BindStatusView;
import com.app.login_ky.ui.account.view.ThirdLoginView;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.dialog.TipDialog;
import com.app.login_ky.ui.login.KyWebAccountActivity;
import com.app.login_ky.utils.KyLoginApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the three view callbacks so the presenters can report back into it. It is also the
 * shared click listener for many views, so onClick must tell taps apart by view id.
 */
public class UserCenterFragment extends SupportBaseFragment implements View.OnClickListener, AccountView, BindStatusView, ThirdLoginView {

    private TextView emailText;
    private TextView mobileText;
    private TextView emailButton;
    private TextView mobileButton;
    private ImageView googleImage;
    private ImageView huaweiImage;
    private ImageView facebookImage;
    private ImageView twitterImage;
    private ImageView lineImage;
    private ImageView naverImage;
    private AccountPresenter profilePresenter;
    private ThirdLoginPresenter thirdLoginPresenter;
    /**
     * Last known bind state per platform, all false until showBindState runs. onClick checks them
     * so that a tap on an already bound icon starts no third-party login. The listener an icon got
     * while unbound is not removed when a bind succeeds, so the flag alone blocks it.
     */
    private boolean googleBound = false;
    private boolean facebookBound = false;
    private boolean huaweiBound = false;
    private boolean naverBound = false;
    private boolean twitterBound = false;
    private boolean lineBound = false;
    /**
     * Made visible only when the supported login types include "preamble_code". initView never
     * hides it, so its starting visibility comes from the layout.
     */
    private Button preambleCodeButton;

    /**
     * The Bundle stays empty; the only input, the host dialog, goes through the constructor
     * instead of arguments.
     */
    public static UserCenterFragment newInstance(ISupportDialog mSupportDialog) {

        Bundle args = new Bundle();

        UserCenterFragment fragment = new UserCenterFragment(mSupportDialog);
        fragment.setArguments(args);
        return fragment;
    }


    public UserCenterFragment(ISupportDialog supportDialog) {
        super(supportDialog);
    }

    /**
     * Root of the inflated layout, set by fillViewHolder before initView runs, since every
     * findViewById in initView goes through it.
     */
    View rootView;

    @Override
    public void fillViewHolder(ViewGroup container) {

        // Width and height come from dimension resources looked up by name, so the panel gets a
        // fixed size rather than wrapping its content.
        int dialogWidth = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int dialogHeight = mContext.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dialogWidth, dialogHeight);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_fragment_user_center"));
        container.addView(rootView, layoutParams);
        // Must run after rootView is assigned, because initView looks up every child view from it.
        initView();

    }


    public void initView() {

        // These two presenters are kept in fields for later clicks. The bind-status presenter
        // serves only the single request at the end of this method, so it stays local.
        profilePresenter = new AccountPresenter(this);
        thirdLoginPresenter = new ThirdLoginPresenter(this);
        BindStatusPresenter bindStatusPresenter = new BindStatusPresenter(this);

        rootView.findViewById(ResourceUtils.getViewId("ky_button_change_account")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_close")).setOnClickListener(this);
        preambleCodeButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_preamble_code"));
        preambleCodeButton.setOnClickListener(this);

        emailText = rootView.findViewById(ResourceUtils.getViewId("ky_text_bind_email"));
        mobileText = rootView.findViewById(ResourceUtils.getViewId("ky_text_bind_phone"));
        emailButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_bind_email"));
        mobileButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_bind_phone"));

        googleImage = rootView.findViewById(ResourceUtils.getViewId("ky_image_google_bind"));
        huaweiImage = rootView.findViewById(ResourceUtils.getViewId("ky_image_huawei_bind"));
        facebookImage = rootView.findViewById(ResourceUtils.getViewId("ky_image_facebook_bind"));
        naverImage = rootView.findViewById(ResourceUtils.getViewId("ky_image_naver_bind"));
        lineImage = rootView.findViewById(ResourceUtils.getViewId("ky_image_line_bind"));
        twitterImage = rootView.findViewById(ResourceUtils.getViewId("ky_image_twitter_bind"));

        rootView.findViewById(ResourceUtils.getViewId("ky_user_text_delete")).setOnClickListener(this);


        // Every platform icon is hidden first, then the loop below shows only those whose type
        // appears in the SDK config. A platform missing from the config stays hidden even if it is
        // bound.
        lineImage.setVisibility(View.GONE);
        naverImage.setVisibility(View.GONE);
        facebookImage.setVisibility(View.GONE);
        googleImage.setVisibility(View.GONE);
        huaweiImage.setVisibility(View.GONE);
        twitterImage.setVisibility(View.GONE);

        List<SDKConfigBean.SupportLoginBean> list = SDKSetUtils.getSupportLoginType();
        // A null config list is treated as empty, which leaves all six icons hidden.
        if (null == list) {
            list = new ArrayList<>();
        }
        // Types are compared by exact string match with TextUtils.equals, which also tolerates a
        // null type. An unknown type matches no branch and is ignored. Example: a list holding
        // google and line shows those two icons and keeps the other four gone.
        for (SDKConfigBean.SupportLoginBean loginBean : list) {
            if (TextUtils.equals(loginBean.getType(), "facebook")) {
                facebookImage.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(loginBean.getType(), "huawei")) {
                huaweiImage.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(loginBean.getType(), "google")) {
                googleImage.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(loginBean.getType(), "naver")) {
                naverImage.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(loginBean.getType(), "line")) {
                lineImage.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(loginBean.getType(), "twitter")) {
                twitterImage.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(loginBean.getType(), "preamble_code")) {
                preambleCodeButton.setVisibility(View.VISIBLE);
            }
        }

        // Requested last, after all views exist, because the answer is delivered to showBindState,
        // which writes into those views.
        bindStatusPresenter.requestBindState();
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved from resource names on each tap and compared in order. Only the first
        // match acts, and a view whose id matches none does nothing.
        int id = v.getId();
        if (id == ResourceUtils.getViewId("ky_button_change_account")) {
            KyChangeAccountDialog kyChangeAccountDialog = new KyChangeAccountDialog(mContext, mContext.getString(ResourceUtils.getStringId("ky_dialog_exit_title")),
                    mContext.getString(ResourceUtils.getStringId("ky_dialog_exit_content")), mContext.getString(ResourceUtils.getStringId("ky_confirm")), mContext.getString(ResourceUtils.getStringId("ky_cancel")));
            // Only confirming logs out; onCancel is empty, so cancelling leaves the account as it
            // is.
            kyChangeAccountDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onConfirm() {

                    logout();
                }

                @Override
                public void onCancel() {

                }
            });
            kyChangeAccountDialog.show();


        } else if (id == ResourceUtils.getViewId("ky_button_bind_phone")) {
            // Reached only through the phone button, which gets this fragment as listener in
            // showBindState while the phone is unbound.
            start(BindPhoneFragment.newInstance(mSupportDialog, false));
        } else if (id == ResourceUtils.getViewId("ky_button_close")) {
            mSupportDialog.onDialogDismiss();
        } else if (id == ResourceUtils.getViewId("ky_image_google_bind")) {
            // Skipped when the flag says Google is already bound. The same guard repeats for each
            // platform below, since an icon keeps the listener it got while unbound.
            if (!googleBound) {
                thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Google);
            }
        } else if (id == ResourceUtils.getViewId("ky_image_huawei_bind")) {
            if (!huaweiBound) {
                thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_HuaWei);
            }
        } else if (id == ResourceUtils.getViewId("ky_image_facebook_bind")) {
            if (!facebookBound) {
                thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_FaceBook);
            }
        } else if (id == ResourceUtils.getViewId("ky_image_naver_bind")) {
            if (!naverBound) {
                thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Naver);
            }
        } else if (id == ResourceUtils.getViewId("ky_image_line_bind")) {
            if (!lineBound) {
                thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Line);
            }
        } else if (id == ResourceUtils.getViewId("ky_image_twitter_bind")) {
            if (!twitterBound) {
                thirdLoginPresenter.startThirdLogin(mContext, KyLoginApi.ThirdLoginType.Login_Tag_Twitter);
            }
        } else if (id == ResourceUtils.getViewId("ky_user_text_delete")) {
            // Opens the web account activity and then dismisses the dialog hosting this fragment.
            Intent intent = new Intent(mContext, KyWebAccountActivity.class);
            mContext.startActivity(intent);
            mSupportDialog.onDialogDismiss();
        } else if (id == ResourceUtils.getViewId("ky_button_preamble_code")) {
            start(PreambleCodeFragment.newInstance(mSupportDialog));
        }
    }


    /**
     * 退出当前账号
     */
    private void logout() {

        // The steps run in a fixed order: first the presenter's logout, then removal of the stored
        // login user. The global success flag is cleared before the login callback fires, so a
        // listener reacting to onLoginChange already sees the logged-out state. The callback is
        // optional and skipped when none is registered. The logout event is posted and the dialog
        // closed last.
        profilePresenter.logout();
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;
        if (null != Delegate.mLoginCallBack) {
            Delegate.mLoginCallBack.onLoginChange();
        }
        SDKDanaClient.postEventLogout();
        mSupportDialog.onDialogDismiss();
    }


    @Override
    public void showBindState(UserModuleBean.FbUserModulesBean email, UserModuleBean.FbUserModulesBean mobile, UserModuleBean.FbUserModulesBean google, UserModuleBean.FbUserModulesBean facebook, UserModuleBean.FbUserModulesBean naver, UserModuleBean.FbUserModulesBean line, UserModuleBean.FbUserModulesBean twitter, UserModuleBean.FbUserModulesBean huawei, String userId) {

        // A null email module counts as unbound, the same as one whose is_bind() returns false.
        if (email != null && email.is_bind()) {
            emailText.setText(email.getEmail());
            emailButton.setText(mContext.getString(ResourceUtils.getStringId("ky_user_update_pwd_2")));
            // If no mobile module arrived, the password screen receives an empty phone string and
            // false for isBindPhone. Otherwise it gets the reported number and bind flag.
            emailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String phone = "";
                    boolean isBindPhone = false;
                    if (mobile != null) {
                        phone = mobile.getMobile();
                        isBindPhone = mobile.is_bind();
                    }
                    start(UpdatePwdFragment.newInstance(mSupportDialog, isBindPhone, userId, phone, email.getEmail()));
                }
            });
        } else {
            emailText.setText(mContext.getString(ResourceUtils.getStringId("ky_user_unbind")));
            emailButton.setText(mContext.getString(ResourceUtils.getStringId("ky_user_bind")));
            emailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    start(BindEmailFragment.newInstance(mSupportDialog));

                }
            });
        }

        // A bound phone hides the button with INVISIBLE, so the button keeps its space in the
        // layout. An unbound phone gets this fragment as listener, and onClick sends the tap to
        // the bind-phone screen.
        if (mobile != null && mobile.is_bind()) {
            mobileText.setText(mobile.getMobile());
            mobileButton.setVisibility(View.INVISIBLE);
        } else {
            mobileText.setText(mContext.getString(ResourceUtils.getStringId("ky_user_unbind")));
            mobileButton.setText(mContext.getString(ResourceUtils.getStringId("ky_user_bind")));
            mobileButton.setVisibility(View.VISIBLE);
            mobileButton.setOnClickListener(this);
        }

        // Each platform block below follows the same rule. Bound sets the flag and the bound icon;
        // unbound clears the flag, sets the unbound icon and attaches this fragment as listener. A
        // bound icon never gets a listener here, though one attached by an earlier call stays.
        if (google != null && google.is_bind()) {
            googleBound = true;
            googleImage.setImageResource(ResourceUtils.getMipmapId("ky_ic_google_bind"));
        } else {
            googleBound = false;
            googleImage.setImageResource(ResourceUtils.getMipmapId("ky_ic_google_unbind"));
            googleImage.setOnClickListener(this);
        }

        if (facebook != null && facebook.is_bind()) {
            facebookBound = true;
            facebookImage.setImageResource(ResourceUtils.getMipmapId("ky_ic_facebook_bind"));
        } else {
            facebookBound = false;
            facebookImage.setImageResource(ResourceUtils.getMipmapId("ky_ic_facebook_unbind"));
            facebookImage.setOnClickListener(this);
        }
        if (naver != null && naver.is_bind()) {
            naverBound = true;
            naverImage.setImageResource(ResourceUtils.getMipmapId("ky_ic_naver_bind"));
        } else {
            naverBound = false;
            naverImage.setImageResource(ResourceUtils.getMipmapId("ky_ic_naver_unbind"));
            naverImage.setOnClickListener(this);
        }
        if (line != null && line.is_bind()) {
            lineBound = true;
            lineImage.setImageResource(ResourceUtils.getMipmapId("ky_ic_line_bind"));
        } else {
            lineBound = false;
            lineImage.setImageResource(ResourceUtils.getMipmapId("ky_ic_line_unbind"));
            lineImage.setOnClickListener(this);
        }
        if (twitter != null && twitter.is_bind()) {
            twitterBound = true;
            twitterImage.setImageResource(ResourceUtils.getMipmapId("ky_ic_twitter_bind"));
        } else {
            twitterBound = false;
            twitterImage.setImageResource(ResourceUtils.getMipmapId("ky_ic_twitter_unbind"));
            twitterImage.setOnClickListener(this);
        }
        if (huawei != null && huawei.is_bind()) {
            huaweiBound = true;
            huaweiImage.setImageResource(ResourceUtils.getMipmapId("ky_hw_bind"));
        } else {
            huaweiBound = false;
            huaweiImage.setImageResource(ResourceUtils.getMipmapId("ky_hw_unbind"));
            huaweiImage.setOnClickListener(this);
        }

    }


    /**
     * Marks the platform bound for the given login tag
     * (6 Google, 7 Facebook, 9 Naver, 10 Line, 11 Twitter, 13 Huawei) and shows the success dialog.
     */
    @Override
    public void onThirdBindSuccess(int tag) {
        // Tags outside the listed six change no flag or icon, yet the success dialog below still
        // shows. No listener is removed here; the flag just set makes later taps on this icon do
        // nothing.
        if (tag == 6) {
            googleBound = true;
            googleImage.setImageResource(ResourceUtils.getMipmapId("ky_ic_google_bind"));
        } else if (tag == 7) {
            facebookBound = true;
            facebookImage.setImageResource(ResourceUtils.getMipmapId("ky_ic_facebook_bind"));
        } else if (tag == 9) {
            naverBound = true;
            naverImage.setImageResource(ResourceUtils.getMipmapId("ky_ic_naver_bind"));
        } else if (tag == 10) {
            lineBound = true;
            lineImage.setImageResource(ResourceUtils.getMipmapId("ky_ic_line_bind"));
        } else if (tag == 11) {
            twitterBound = true;
            twitterImage.setImageResource(ResourceUtils.getMipmapId("ky_ic_twitter_bind"));
        } else if (tag == 13) {
            huaweiBound = true;
            huaweiImage.setImageResource(ResourceUtils.getMipmapId("ky_hw_bind"));
        }
        // Shown for every tag, with the title, message and button text all taken from string
        // resources.
        new TipDialog(mContext, 8, mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_account")), mContext.getString(ResourceUtils.getStringId("ky_upgrade_bind_account_success")), mContext.getString(ResourceUtils.getStringId("ky_play_game"))).show();
    }

    @Override
    public void onDataLoaded(int status, DeleteInfo deleteInfo) {

    }

    @Override
    public void onActionSuccess(int status) {

    }

}
