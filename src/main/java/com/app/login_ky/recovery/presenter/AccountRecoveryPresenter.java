/*
 * Sends the account-recovery and binding requests and reports the results to an
 * AccountRecoveryView. Each request method checks its input and shows a toast and returns early
 * when the input is bad. Otherwise it builds a parameter map and posts it through a new
 * AppCompatRepository, with a tag and this presenter as callback. The success callback maps each
 * tag to a numeric code for onActionSuccess, and the failure callback only hides the loading view.
 * Phone and email checks with type 3 send an auth token in place of the phone number or email.
 */
package com.app.login_ky.recovery.presenter;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.phone.PhoneSetPwdBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.module.recovery.view.AccountRecoveryView;

import java.util.HashMap;
import java.util.Map;

public class AccountRecoveryPresenter extends BasePresenter<AccountRecoveryView> {
    public AccountRecoveryPresenter(AccountRecoveryView mvpView) {
        super(mvpView);
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse resultData) {

    }

    /**
     * Success codes: 1 means a phone or email code was sent, 2 means the phone was bound, 4 means
     * the password was set, 5 means the password was checked, 6 means the email code was checked,
     * and 7 means the phone code was checked. The sending requests never show a loading view, so
     * case 1 does not dismiss one.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse resultData, Map<String, String> params) {
        super.onLoadDataSuccess(tag, resultData, params);
        switch (tag) {
            case Http_Tag_Phone_Get_Verify_Code://手机发送验证码
            case Http_Tag_Email_Get_Verify_Code://邮箱发送验证码
                getMvpView().onActionSuccess(1);//发送验证码成功
                break;
            case Http_Tag_Phone_Bind://绑定手机
                // The bound number is taken from the request's own params map, not from the
                // response.
                UserInfoOperateUtil.bindPhone(params.get("mobile"));
                getMvpView().dismissLoadView();
                getMvpView().onActionSuccess(2);
                break;
            case Http_Tag_Set_Pwd://设置密码
                // If the response has no data, the stored login code and token stay as they were,
                // but success 4 is still reported.
                PhoneSetPwdBean bean = (PhoneSetPwdBean) resultData.getData();
                if (bean != null) {
                    UserInfoOperateUtil.updateSetPwd(bean.getLogin_code(), bean.getToken());
                }
                getMvpView().dismissLoadView();
                getMvpView().onActionSuccess(4);
                break;
            case Http_Tag_Check_Pwd://验证密码
                getMvpView().dismissLoadView();
                getMvpView().onActionSuccess(5);
                break;
            case Http_Tag_Check_Email_Verify_Code://验证验证码是否正确
                getMvpView().dismissLoadView();
                getMvpView().onActionSuccess(6);
                break;
            case Http_Tag_Check_Phone_Verify_Code://验证验证码是否正确
                getMvpView().dismissLoadView();
                getMvpView().onActionSuccess(7);
                break;

        }
    }

    /**
     * Every listed tag only hides the loading view. Error messages are left to the superclass
     * call.
     */
    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag tag, int code, Map<String, String> params, String msg) {
        super.loadDataFail(tag, code, params, msg);
        switch (tag){
            case Http_Tag_Phone_Get_Verify_Code:
            case Http_Tag_Email_Get_Verify_Code:
            case Http_Tag_Phone_Bind:
            case Http_Tag_Set_Pwd://设置密码
            case Http_Tag_Check_Pwd://验证密码
            case Http_Tag_Check_Email_Verify_Code://验证验证码是否正确
            case Http_Tag_Check_Phone_Verify_Code://验证验证码是否正确
            case Http_Tag_Phone_Find_Account://验证找回账号
                getMvpView().dismissLoadView();
                break;
        }
    }


    /**
     * 发送手机验证码
     */
    public void sendPhoneVerifyCode(String phone, String area, int type) {
        // The phone number must not be null; only an empty string is caught here, and the zone is
        // not checked.
        if (phone.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_phone_input_correct_mobile_phone_number"));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // Drops the first character of the area, so "+86" is sent as "86". An empty area makes
        // substring throw.
        params.put("zone", area.substring(1, area.length()));
        params.put("type", String.valueOf(type));
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Phone_Get_Verify_Code, AppCompatOperateBean.class, this);
    }


    /**
     * 获取验证码
     *
     * @param token
     */
    public void sendVerifyCodeByToken(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("auth_token", token);
        // Type is fixed at "3" and no phone number is sent, so the server identifies the user by
        // the auth token alone.
        params.put("type", "3");
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Phone_Get_Verify_Code, AppCompatOperateBean.class, this);
    }

    /**
     * 验证手机验证码
     *
     * @param type  为3时使用token，否则使用手机号
     */
    public void checkPhoneVerifyCode(int type, String code, String phone, String token) {
        if (code.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_code"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("code", code);
        // With type 3, the phone number is ignored and may be null. With any other type, the token
        // is ignored.
        if(type==3){
            params.put("auth_token", token);
        }else{
            params.put("mobile", phone);
        }

        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_Phone_Verify_Code, AppCompatOperateBean.class, this);
    }

    /**
     * 获取邮箱验证码
     */
    public void sendEmailVerifyCode(String email, int type) {
        if (email.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("type", String.valueOf(type));
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Email_Get_Verify_Code, AppCompatOperateBean.class, this);

    }
    /**
     * 通过token获取邮箱验证码
     *
     * @param check 为true时邮箱不能为空
     */
    public void sendEmailVerifyCodeByToken(String email, String token, boolean check) {
        // When check is false, an empty email is still sent, and the auth token identifies the
        // account.
        if (email.isEmpty()&&check) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("type", "3");
        params.put("auth_token", token);
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Email_Get_Verify_Code, AppCompatOperateBean.class, this);
    }

    /**
     * 绑定手机
     *
     * @param phone 手机号
     */
    public void bindPhone(String phone, String area, String code) {
        if (code.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_code"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("mobile", phone);
        // Same zone handling as sendPhoneVerifyCode. The phone number itself is not checked for
        // being empty, only the code.
        params.put("zone", area.substring(1, area.length()));
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Phone_Bind, AppCompatOperateBean.class, this);
    }

    /**
     * 验证密码
     */
    public void checkPassword(String password) {
        // Accepts 6 to 20 characters inclusive: a 5-character password shows the toast, and a
        // 6-character one is sent.
        if (password.length() <  6|| password.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        // Only the MD5 hash of the password is sent, never the plain text.
        params.put("pass", MD5Utils.MD5(password));
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_Pwd, AppCompatOperateBean.class, this);
    }


    /**
     * 验证邮箱验证码
     *
     * @param type 为3时使用token，否则使用邮箱
     */
    public void checkEmailVerifyCode(int type, String code, String email,String token) {
        if (code.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_code"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("code", code);
        // Works like checkPhoneVerifyCode, but with the email in place of the phone number. A
        // success reports 6, and a failure only hides the loading view.
        if(type==3){
            params.put("auth_token", token);
        }else{
            params.put("email", email);
        }
        new AppCompatRepository().doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_Email_Verify_Code, AppCompatOperateBean.class, this);
    }
}
