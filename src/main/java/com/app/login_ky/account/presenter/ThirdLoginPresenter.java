/*
 * Runs a third-party sign-in through KyLoginApi, then binds the returned access code to the
 * current account on the server. startThirdLogin starts the provider flow. On success,
 * requestThirdLogin maps the provider to a channel number and a code name and posts them. The
 * reply comes back to onLoadDataSuccess, which reads the channel back from the request parameters
 * to set the stored account type and to tell the view which provider was bound.
 */
package com.app.login_ky.account.presenter;

import android.app.Activity;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag;
import com.app.commom_ky.utils.SdkCollectUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.account.view.ThirdLoginView;
import com.app.login_ky.utils.KyLoginApi;

import java.util.HashMap;
import java.util.Map;

public class ThirdLoginPresenter extends BasePresenter<ThirdLoginView> {

    public ThirdLoginPresenter(ThirdLoginView mCommonView) {
        super(mCommonView);
    }

    @Override
    public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response) {

    }

    @Override
    public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response, Map<String, String> map) {
        super.onLoadDataSuccess(tag, response, map);
        LoginBean bean;
        switch (tag) {
            case Http_Tag_Account_Bind_Third:
            case Http_Tag_Account_Bind_Third_Upgrade:
                bean = (LoginBean) response.getData();
                if (bean != null) {
                    // map is the request parameter map, so channel is the value set in
                    // requestThirdLogin. Channels map to account types as 6 to 40, 7 to 50, 9 to
                    // 60, 10 to 70, 11 to 80 and 13 to 140; any other channel keeps the type the
                    // server sent.
                    String channel = map.get("channel");
                    if (channel.equals("6")){
                        bean.setAccount_type("40");
                    }else if (channel.equals("7")){
                        bean.setAccount_type("50");
                    }else if (channel.equals("9")){
                        bean.setAccount_type("60");
                    }else if (channel.equals("10")){
                        bean.setAccount_type("70");
                    }else if (channel.equals("11")){
                        bean.setAccount_type("80");
                    } else if (channel.equals("13")){
                        bean.setAccount_type("140");
                    }

                    bean.setShow_name(bean.getUsername());
                    UserInfoOperateUtil.upgradeAccount(bean);
                    SdkCollectUtils.loginSuccess(bean.getUser_id());
                }

                getMvpView().dismissLoadView();
                String channel = map.get("channel");
                // The view gets the channel as an int, so "7" after a Facebook sign-in becomes 7;
                // this runs even when the reply carries no LoginBean.
                getMvpView().onThirdBindSuccess(Integer.valueOf(channel));
                if(tag ==  HttpHelperTag.Http_Tag_Account_Bind_Third_Upgrade){
                    SDKDanaClient.sendUpaccount();
                }
                break;
        }
    }

    @Override
    public void loadDataFail(HttpHelperTag tag, int error_code, Map<String, String> requestParams, String msg) {
        super.loadDataFail(tag, error_code, requestParams, msg);

        // Only the two bind tags dismiss the loading view on failure, and these are the only
        // requests this presenter sends.
        switch (tag) {
            case Http_Tag_Account_Bind_Third:
            case Http_Tag_Account_Bind_Third_Upgrade:
                getMvpView().dismissLoadView();
                break;
        }
    }

    private void requestThirdLogin(String code, KyLoginApi.ThirdLoginType thirdLoginType) {
        getMvpView().showLoadingView();
        HashMap<String, String> map = new HashMap<>();
        // Each provider gets its own channel number, code name and auth_info; those with a
        // redirect_uri take it from SDKSetUtils, and the Huawei code passes through
        // SignUtils.handleRoleName first.
        switch (thirdLoginType){
            case Login_Tag_FaceBook:
                map.put("channel", "7");
                map.put("code", "facebook");
                map.put("auth_info", code);
                break;
            case Login_Tag_Naver:

                map.put("channel", "9");
                map.put("code", "naver");
                map.put("auth_info", code);

                break;
            case Login_Tag_Google:
                map.put("channel", "6");
                map.put("code", "google");
                map.put("auth_info", code);
                map.put("redirect_uri", SDKSetUtils.getGoogleCallBack());
                break;
            case Login_Tag_Twitter:
                map.put("channel", "11");
                map.put("code", "line");
                map.put("auth_info", code);
                map.put("redirect_uri", SDKSetUtils.getTwitterCallBack());

                break;
            case Login_Tag_Line:

                map.put("channel", "10");
                map.put("code", "line");
                map.put("auth_info", code);
                map.put("redirect_uri", SDKSetUtils.getLineCallBack());

                break;
            case Login_Tag_HuaWei:

                map.put("channel", "13");
                map.put("code", "huawei");
                map.put("auth_info", SignUtils.handleRoleName(code));
                map.put("redirect_uri", SDKSetUtils.getHuaWeiCallBack());

                break;
        }

        // Platform and client type are the same for every provider.
        map.put("plat", "0");
        map.put("client_type", "4");

        // As with account binding, the upgrade state picks the tag, and only the upgrade tag makes
        // the success handler call SDKDanaClient.sendUpaccount.
        if (UserInfoOperateUtil.isUpgrade()) {
            new AppCompatRepository().doPostRequestData(map, HttpHelperTag.Http_Tag_Account_Bind_Third_Upgrade, LoginBean.class, this);
        } else {
            new AppCompatRepository().doPostRequestData(map, HttpHelperTag.Http_Tag_Account_Bind_Third, LoginBean.class, this);
        }
    }


    /**
     * 启动第三方登录
     *
     * @param mActivity 上下文
     */
    public void startThirdLogin(final Activity mActivity, final KyLoginApi.ThirdLoginType thirdLoginType) {

        // The loading view is shown only after the provider reports success, inside
        // requestThirdLogin, so the failure and cancel callbacks have none to dismiss.
        KyLoginApi.getInstance().thirdLogin(mActivity, thirdLoginType, new KyLoginApi.OnThirdLoginListener() {

            @Override
            public void onLoginSuccess(String accessCode, KyLoginApi.ThirdLoginType loginType) {
                requestThirdLogin(accessCode, loginType);
            }

            @Override
            public void onLoginFailure(String message) {

            }

            @Override
            public void onLoginCancel() {

            }
        });
    }
}
