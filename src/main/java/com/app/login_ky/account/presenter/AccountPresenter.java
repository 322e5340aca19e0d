/*
 * Validates account-screen input, sends account requests through AppCompatRepository with this
 * presenter as the callback, and turns each reply into a view update. Each request method builds a
 * fresh parameter map and picks an HttpHelperTag. The replies arrive in the three-argument
 * onLoadDataSuccess or in loadDataFail, which switch on that tag and report a numeric action code
 * to the view (1 bind, 2 password, 4 mobile bind, 5 logout, 7 delete or restore, 8 delete info, 9
 * agreements). The newPassword field links resetPassword to its reply, so a reset must start here
 * before its success is handled.
 */
package com.app.login_ky.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigXieyi;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.ReSetPwdBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SdkCollectUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.ui.account.view.AccountView;

import java.util.HashMap;
import java.util.Map;

public class AccountPresenter extends BasePresenter<AccountView> {

    /**
     * Last value given to resetPassword, kept so the password success branch can store it with the
     * username; it is set before validation, so a rejected attempt still overwrites it.
     */
    String newPassword = "";
    public AccountPresenter(AccountView mCommonView) {
        super(mCommonView);
    }

    /**
     * 绑定账号
     *
     * @param account  账号
     * @param password 密码
     * @param code     验证码
     */
    public void bindAccount(String account, String password,String code) {
        if (TextUtils.isEmpty(account)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_username"));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_password_"));
            return;
        }
        // Both bounds are inclusive: 6 and 20 characters pass, while 5 or 21 show a toast and send
        // no request.
        if (password.length() < 6 || password.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }

        getMvpView().showLoadingView();
        HashMap<String, String> map = new HashMap<>();
        map.put("username", account);
        map.put("code",code);
        map.put("pass", MD5Utils.MD5(password));

        // The upgrade state only selects the tag; the success handler treats both tags alike,
        // except that the upgrade tag also triggers SDKDanaClient.sendUpaccount.
        if (UserInfoOperateUtil.isUpgrade()) {
            new AppCompatRepository().doPostRequestData(map, HttpHelperTag.Http_Tag_User_Account_Bind_Upgrade, LoginBean.class, this);
        } else {
            new AppCompatRepository().doPostRequestData(map, HttpHelperTag.Http_Tag_User_Account_Bind, LoginBean.class, this);
        }
    }

    /**
     * 获取删除账号信息
     */
    public void requestDeleteInfo(Context mContext) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", MetaUtils.getAppID(mContext));
        // The sign is computed from the map as it stands here, so it must be put last, and any new
        // parameter belongs above this line.
        map.put("sign", SignUtils.getSignParams(map));
        new AppCompatRepository().doGetRequestData(map, HttpHelperTag.Http_Tag_Account_Dellete_Info, DeleteInfo.class, this);
    }

    /**
     * Results are handled in the three-argument overload below, which also receives the request
     * parameters.
     */
    @Override
    public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response) {

    }

    @Override
    public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response, Map<String, String> map) {
        super.onLoadDataSuccess(tag, response, map);
        switch (tag) {
            case Http_Tag_User_Account_Bind:
            case Http_Tag_User_Account_Bind_Upgrade:
                LoginBean bean = (LoginBean) response.getData();
                if (bean != null) {
                    // A bound account is stored as type "10", with its username as the display
                    // name, before upgradeAccount saves it and SdkCollectUtils records the login.
                    bean.setAccount_type("10");
                    bean.setShow_name(bean.getUsername());
                    UserInfoOperateUtil.upgradeAccount(bean);
                    SdkCollectUtils.loginSuccess(bean.getUser_id());
                }
                // The view hears of success even when the reply carries no LoginBean.
                getMvpView().dismissLoadView();
                getMvpView().onActionSuccess(1);

                if(tag ==  HttpHelperTag.Http_Tag_User_Account_Bind_Upgrade){
                    SDKDanaClient.sendUpaccount();
                }
                break;
            case Http_Tag_User_Password_Email:
            case Http_Tag_User_Password_Phone:
            case Http_Tag_User_Password_Old_Pwd:
                // Email and phone resets post different find-password codes (2 and 1); a change by
                // old password posts nothing.
                if (tag == HttpHelperTag.Http_Tag_User_Password_Email) {
                    SDKDanaClient.postFindPwd(2);
                } else if (tag == HttpHelperTag.Http_Tag_User_Password_Phone) {
                    SDKDanaClient.postFindPwd(1);
                }

                ReSetPwdBean resetPwdBean = (ReSetPwdBean) response.getData();
                if (resetPwdBean != null) {
                    //处理更新登录密码
                    UserInfoOperateUtil.resetPwdSuccess(resetPwdBean.getLogin_code(), resetPwdBean.getToken());
                }
                getMvpView().dismissLoadView();
                // map holds the request parameters. If a username was sent, the stored credential
                // is updated only when it matches the logged-in user; with no username, as in the
                // old-password flow, the logged-in user is always updated. The stored text is the
                // username, a comma, then newPassword, so "user1" and "abc123" give
                // "user1,abc123".
                LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                if (loginInfoBean != null) {
                    if (map != null && !TextUtils.isEmpty(map.get("username"))) {
                        if(map.get("username").equals(loginInfoBean.getUsername())){
                            UserInfoOperateUtil.updateLoginEmail(loginInfoBean.getUsername()+","+newPassword);
                        }
                    }else{
                        UserInfoOperateUtil.updateLoginEmail(loginInfoBean.getUsername()+","+newPassword);
                    }
                }
                getMvpView().onActionSuccess(2);
                break;
            case Http_Tag_User_Mobile_Bind:
                getMvpView().dismissLoadView();
                getMvpView().onActionSuccess(4);
                break;
            // logout shows no loading view, so this branch has none to dismiss.
            case Http_Tag_LogOut:
                getMvpView().onActionSuccess(5);
                break;
            case Http_Tag_Account_Dellete_Or_Restore:
                getMvpView().dismissLoadView();
                getMvpView().onActionSuccess(7);
                break;
            case Http_Tag_Account_Dellete_Info:
                DeleteInfo deleteInfo = (DeleteInfo) response.getData();
                // Unlike the other cases, this passes the DeleteInfo itself to the view under code
                // 8, and it leaves the loading view alone because requestDeleteInfo never shows
                // one.
                getMvpView().onDataLoaded(8,deleteInfo);
                break;
            case Http_Tag_Xieyi:
                SDKConfigXieyi mTermsBean = (SDKConfigXieyi) response.getData();
                // The three agreement texts are kept in shared preferences under these keys.
                AppSharedPreferences.saveString("KY_USER_PRIVATE_PROTOCOL", mTermsBean.getUser_privacy_protocol());
                AppSharedPreferences.saveString("KY_USER_PROTOCOL", mTermsBean.getUser_protocol());
                AppSharedPreferences.saveString("KY_USER_SUBSCRIBE_SERVICE", mTermsBean.getUser_subscribe_service());
                getMvpView().dismissLoadView();
                getMvpView().onActionSuccess(9);

                break;

        }
    }

    @Override
    public void loadDataFail(HttpHelperTag tag, int error_code, Map<String, String> requestParams, String msg) {
        super.loadDataFail(tag, error_code, requestParams, msg);
        // Every failed tag dismisses the loading view, but only a failed delete or restore is
        // passed on, as "logout" followed by the server message.
        getMvpView().dismissLoadView();

        switch (tag) {
            case Http_Tag_Account_Dellete_Or_Restore:
                getMvpView().loadDataFail("logout" + msg);
                break;
        }
    }

    /**
     * 修改登录密码
     * @param type
     * @param account
     * @param newPassword
     * @param code
     * @param auth_token
     */
    public void resetPassword(int type,String account,String newPassword,String code,String auth_token) {
        this.newPassword = newPassword;
        if (newPassword.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_register_input_login_set_pwd"));
         return;
       }
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }

        getMvpView().showLoadingView();
        HashMap<String, String> map = new HashMap<>();
        // type picks the route: 2 is the email reset and 3 the phone reset, both with an optional
        // username plus code and auth_token; 1 is a change where code carries the old password,
        // sent as the old_pass digest; any other type sends nothing and only removes the loading
        // view.
        if (type == 2) {
            if (!account.isEmpty()) {
                map.put("username", account);
            }
            map.put("pass", MD5Utils.MD5(newPassword));
            map.put("code", code);
            map.put("auth_token", auth_token);
            new AppCompatRepository().doPostRequestData(map, HttpHelperTag.Http_Tag_User_Password_Email, ReSetPwdBean.class, this);
        } else if (type == 3) {
            if (!account.isEmpty()) {
                map.put("username", account);
            }

            map.put("pass", MD5Utils.MD5(newPassword));
            map.put("code", code);
            map.put("auth_token", auth_token);
            new AppCompatRepository().doPostRequestData(map, HttpHelperTag.Http_Tag_User_Password_Phone, ReSetPwdBean.class, this);
        } else if (type == 1) {
            map.put("old_pass", MD5Utils.MD5(code));
            map.put("new_pass", MD5Utils.MD5(newPassword));
            new AppCompatRepository().doPostRequestData(map, HttpHelperTag.Http_Tag_User_Password_Old_Pwd, ReSetPwdBean.class, this);
        } else {
            getMvpView().dismissLoadView();
        }

    }

    /**
     * 退出登录
     */
    public void logout() {
        HashMap<String, String> map = new HashMap<>();
        new AppCompatRepository().doPostRequestData(map, HttpHelperTag.Http_Tag_LogOut, AppCompatOperateBean.class, this);
    }

    /**
     * 删除或恢复账号
     * @param mContext
     * @param type
     */
    public void deleteOrRestoreAccount(Context mContext, String type) {
        getMvpView().showLoadingView();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        // user_id and token both come from the logged-in user, so this needs an active login; as
        // in requestDeleteInfo, the sign is added after all other parameters.
        map.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        map.put("appid", MetaUtils.getAppID(mContext));
        map.put("token", UserInfoOperateUtil.getLoginUserInfo().getToken());
        map.put("sign", SignUtils.getSignParams(map));

        new AppCompatRepository().doPostRequestData(map, HttpHelperTag.Http_Tag_Account_Dellete_Or_Restore, LoginBean.class, this);
    }

    /**
     * 协议内容
     */

    public void fetchAgreements(Context mContext) {
        // The reply is saved in the Http_Tag_Xieyi branch, and the view then receives code 9.
        getMvpView().showLoadingView();
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", MetaUtils.getAppID(mContext));
        map.put("sign", SignUtils.getSignParams(map));
        new AppCompatRepository().doPostRequestData(map, HttpHelperTag.Http_Tag_Xieyi, SDKConfigXieyi.class, this);
    }
}
