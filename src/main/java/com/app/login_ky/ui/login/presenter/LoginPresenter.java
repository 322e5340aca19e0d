/*
 * Checks the login, registration and preamble-code input, builds a request map for each and posts
 * it through AppCompatRepository with this presenter as the callback. Results come back to
 * onLoadDataSuccess or loadDataFail, chosen by HttpHelperTag, with the sent map handed back as
 * requestParam. On success the presenter stores the login, reports it through SDKDanaClient and
 * tells the view through onLoginResult. The password field is shared: loginWithPassword and
 * register set it, and the success branches read it later. Third-party login runs startThirdLogin,
 * then KyLoginApi, then requestThirdLogin, then the Http_Tag_Third_Login branch.
 */
package com.app.login_ky.ui.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.callback.OnLoginStateCallback;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.ErrorLoginBean;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.login.PreambleCodeDetailBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.entity.user.UserInfoDetailBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MD5Utils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SdkCollectUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.login.view.LoginActionListener;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.WarnDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面控制器
 * 这里会被登录，注册，游客登录，第三方登录使用
 */
public class LoginPresenter extends BasePresenter<LoginActionListener> {

    public LoginPresenter(LoginActionListener mvpView) {
        super(mvpView);
    }

    /**
     * Holds the last password passed to loginWithPassword or register and stays "" until one of
     * them runs. The email-login and register success branches read it to save the
     * "username,password" pair, so a later call overwrites what an earlier request will save.
     */
    String password = "";

    /**
     * 请求网络，邮箱密码登录
     *
     * @param email    用户输入的邮箱号
     * @param password 用户输入的密码
     */
    public void loginWithPassword(String email, String password) {
        // The field is set before any check, so even an attempt that is rejected here replaces the
        // previously kept password.
        this.password = password;
        if (TextUtils.isEmpty(email)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_password_"));
            return;
        }
        // Allowed lengths are 6 to 20 inclusive: a 5-character password is rejected and a
        // 20-character one passes. Empty input is caught above, so it gets its own message.
        if (password.length() < 6 || password.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        // The loading view appears only after every check passes, so the early returns never leave
        // it showing. The success and failure branches for this tag dismiss it.
        getMvpView().showLoadingView();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("username", email);
        // Only the MD5 digest is sent; the plain value stays in the field for the success handler.
        requestMap.put("pass", MD5Utils.MD5(password));
        // The result arrives at onLoadDataSuccess or loadDataFail under Http_Tag_User_Login, and
        // this requestMap comes back as requestParam.
        new AppCompatRepository().doPostRequestData(requestMap,
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Login,
                LoginBean.class, this);
    }

    /**
     * 游客登录
     */
    public void quickLogin() {
        getMvpView().showLoadingView();
        // Guest login sends an empty map of its own; the success branch saves the equip value the
        // server returns.
        HashMap<String, String> requestMap = new HashMap<>();
        new AppCompatRepository().doPostRequestData(requestMap,
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Quick_Login,
                LoginBean.class, this);
    }

    /**
     * 第三方登录
     * @param activity
     * @param type 第三方登录类型
     */
    public void startThirdLogin(Activity activity, KyLoginApi.ThirdLoginType type) {
        // Only a successful provider login goes on to the server request. Cancel and failure both
        // end in onLoginInterrupted, and no loading view has been shown at that point, because
        // requestThirdLogin is what shows it.
        KyLoginApi.getInstance().thirdLogin(activity, type, new KyLoginApi.OnThirdLoginListener() {
            @Override
            public void onLoginSuccess(String authInfo, KyLoginApi.ThirdLoginType type) {
                requestThirdLogin(authInfo, type);
            }

            @Override
            public void onLoginCancel() {
                getMvpView().onLoginInterrupted();
            }

            @Override
            public void onLoginFailure(String msg) {
                getMvpView().onLoginInterrupted();
            }
        });
    }

    /**
     * 请求网络，进行注册用户
     *
     * @param email    邮箱号
     * @param password 设置的密码
     */
    public void register(String email, String password) {
        this.password = password;
        // Same checks as loginWithPassword, but an empty password shows the message key
        // ky_login_input_login_pwd instead.
        if (email.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_email"));
            return;
        }
        if (password.isEmpty()) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_login_input_login_pwd"));
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_input_correct_password_"));
            return;
        }
        getMvpView().showLoadingView();
        //组装参数
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("username", email);//邮箱号
        requestMap.put("pass", MD5Utils.MD5(password));// 密码
        // upgrade_account is always sent as "0" from this method.
        requestMap.put("upgrade_account", "0");
        // The Http_Tag_User_Register success branch reads "username" back from requestParam as the
        // display name.
        new AppCompatRepository().doPostRequestData(requestMap,
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Register,
                LoginBean.class, this);
    }


    /**
     * 请求网络，使用输入的密语登录
     *
     * @param userId 用户的userid
     * @param code   用户输入的密语
     */
    public void loginWithPreambleCode(String userId, String code) {
        // Only emptiness is checked here; the code has no length rule.
        if (TextUtils.isEmpty(userId)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_preamble_user_id_hint"));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_preamble_code_hint"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("user_id", userId);
        // Unlike the password, the preamble code is sent exactly as typed, without hashing.
        requestMap.put("preamble_code", code);

        new AppCompatRepository().doPostRequestData(requestMap,
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_Preamble_Code_Login,
                LoginBean.class, this);
    }

    /**
     * 请求网络，查询当前用户的密语卡信息
     */
    public void requestPreambleCodeDetail() {
        // Reads user_id from the stored logged-in user, so it needs a saved login first. No
        // loading view is shown, and the detail branches never dismiss one.
        LoginInfoBean bean = UserInfoOperateUtil.getLoginUserInfo();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("user_id", bean.getUser_id());
        new AppCompatRepository().doPostRequestData(requestMap,
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_Preamble_Code_Detail,
                PreambleCodeDetailBean.class, this);
    }

    /**
     * 请求网络，为用户生成指定的密语卡
     */
    public void createPreambleCode() {
        // Same user lookup as the detail request, but with a loading view, which both the success
        // and failure branches for Http_Tag_Preamble_Code_CREATE dismiss.
        LoginInfoBean bean = UserInfoOperateUtil.getLoginUserInfo();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("user_id", bean.getUser_id());
        getMvpView().showLoadingView();
        new AppCompatRepository().doPostRequestData(requestMap,
                HttpInterfaceConfig.HttpHelperTag.Http_Tag_Preamble_Code_CREATE,
                PreambleCodeDetailBean.class, this);
    }

    //******第三方登录完成后执行这段代码
    private void requestThirdLogin(String authInfo, KyLoginApi.ThirdLoginType type) {
        getMvpView().showLoadingView();
        HashMap<String, String> requestMap = new HashMap<>();
        // Each provider sets channel, code and auth_info. Naver sends no redirect_uri, and HuaWei
        // passes authInfo through SignUtils.handleRoleName. The channel value is what the
        // Http_Tag_Third_Login success branch maps to an account type, so a new provider needs a
        // matching branch there. A type not listed here sends only plat and client_type.
        switch (type) {
            case Login_Tag_Google:
                requestMap.put("channel", "6");
                requestMap.put("code", "google");
                requestMap.put("auth_info", authInfo);
                requestMap.put("redirect_uri", SDKSetUtils.getGoogleCallBack());
                break;
            case Login_Tag_FaceBook:
                requestMap.put("channel", "7");
                requestMap.put("code", "facebook");
                requestMap.put("auth_info", authInfo);
                requestMap.put("redirect_uri", SDKSetUtils.getFacebookCallBack());
                break;
            case Login_Tag_Naver:
                requestMap.put("channel", "9");
                requestMap.put("code", "naver");
                requestMap.put("auth_info", authInfo);
                break;
            case Login_Tag_Line:
                requestMap.put("channel", "10");
                requestMap.put("code", "line");
                requestMap.put("auth_info", authInfo);
                requestMap.put("redirect_uri", SDKSetUtils.getLineCallBack());
                break;
            case Login_Tag_Twitter:
                requestMap.put("channel", "11");
                requestMap.put("code", "twitter");
                requestMap.put("auth_info", authInfo);
                requestMap.put("redirect_uri", SDKSetUtils.getTwitterCallBack());
                break;
            case Login_Tag_HuaWei:
                requestMap.put("channel", "13");
                requestMap.put("code", "huawei");
                requestMap.put("auth_info", SignUtils.handleRoleName(authInfo));
                requestMap.put("redirect_uri", SDKSetUtils.getHuaWeiCallBack());
                break;
        }
        // Added for every provider after the switch, so these two keys are always present.
        requestMap.put("plat", "0");
        requestMap.put("client_type", "4");
        new AppCompatRepository().doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Third_Login, LoginBean.class, this);
    }

    /**
     * 请求网络，二次登录
     *
     * @param userId    用户的userid
     * @param loginCode 登录码
     * @param accountType 登录方式，用于区分是哪种登录方式接口
     */
    public void requestSecondLogin(String userId, String loginCode, String accountType) {
        // No checks are made on these inputs. The accountType is echoed back through requestParam
        // and becomes the bean's account type on success.
        getMvpView().showLoadingView();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("user_id", userId);
        requestMap.put("login_code", loginCode);
        requestMap.put("account_type", accountType);
        new AppCompatRepository().doPostRequestData(requestMap, HttpInterfaceConfig.HttpHelperTag.Http_Tag_User_Second_Login, LoginBean.class, this);
    }

    /**
     * Common step of every successful login branch. It stores the bean, then reports the user id,
     * and each branch runs it before onLoginResult.
     */
    public void handleLoginSuccess(LoginBean loginBean) {
        // 本地保存登录信息
        UserInfoOperateUtil.loginSuccess(loginBean);
        SdkCollectUtils.loginSuccess(loginBean.getUser_id());
    }

    /**
     * 请求网络数据成功后回调的方法
     *
     * @param innerType    网络请求的目的地
     * @param response     网络请求成功返回的实体类
     * @param requestParam 网络请求时的请求的参数
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag innerType,
                                  BaseApiResponse response, Map<String, String> requestParam) {
        // The base class handles the response first, then the switch picks this presenter's work
        // by tag.
        super.onLoadDataSuccess(innerType, response, requestParam);
        switch (innerType) {
            //******登录成功后返回的回调
            case Http_Tag_User_Login:
                // The cast holds because the request passed LoginBean.class for this tag.
                LoginBean loginBean = (LoginBean) response.getData();
                getMvpView().dismissLoadView();
                if (loginBean != null) {
                    loginBean.setShow_name(loginBean.getUsername());
                    // Email login is given account type "10", the same value the register branch
                    // uses.
                    loginBean.setAccount_type("10");
                    handleLoginSuccess(loginBean);
                    getMvpView().onLoginResult(loginBean.getShow_name(), loginBean.getAccount_type(), loginBean);
                    // 发送登录成功
                    SDKDanaClient.postEventLogin(loginBean.getAccount_type());
                    //登录成功后更新错误记录
                    UserInfoOperateUtil.updateErrorLoginBean(loginBean.getUsername());
                    //保存已登录的邮箱和密码
                    UserInfoOperateUtil.saveLoginEmail(loginBean.getUsername() + "," + password);
                } else {
                    // Null data gets only a toast; nothing is saved or reported.
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_Preamble_Code_Login:
                LoginBean codeLoginBean = (LoginBean) response.getData();
                getMvpView().dismissLoadView();
                if (codeLoginBean != null) {
                    codeLoginBean.setShow_name(codeLoginBean.getUsername());
                    // Preamble-code login is given "90". Unlike email login, it updates no error
                    // record and saves no email.
                    codeLoginBean.setAccount_type("90");
                    handleLoginSuccess(codeLoginBean);
                    getMvpView().onLoginResult(codeLoginBean.getShow_name(), codeLoginBean.getAccount_type(), codeLoginBean);
                    // 发送登录成功
                    SDKDanaClient.postEventLogin(codeLoginBean.getAccount_type());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            //******游客登录后返回的回调
            case Http_Tag_User_Quick_Login:
                LoginBean guestLoginBean = (LoginBean) response.getData();
                getMvpView().dismissLoadView();
                if (guestLoginBean != null) {
                    guestLoginBean.setShow_name(guestLoginBean.getUsername());
                    // Guest login is given "30". The equip value is saved only when it is
                    // non-empty, so an empty one keeps whatever was stored before.
                    guestLoginBean.setAccount_type("30");
                    // 本地保存登录信息
                    handleLoginSuccess(guestLoginBean);
                    if (!guestLoginBean.getEquip().isEmpty()) {
                        UserInfoOperateUtil.saveQuickLoginEquip(guestLoginBean.getEquip());
                    }
                    getMvpView().onLoginResult(guestLoginBean.getShow_name(), guestLoginBean.getAccount_type(), guestLoginBean);
                    //是否注册，true：注册，false：登录
                    if (guestLoginBean.getIs_register().equals("true")) {
                        // 发送注册
                        SDKDanaClient.postEventRegister(guestLoginBean.getAccount_type());
                        // When is_register is "true" the register event is posted before the login
                        // event; any other value takes the else branch and posts only the login
                        // event.
                        SDKDanaClient.postEventLogin(guestLoginBean.getAccount_type());

                    } else {
                        SDKDanaClient.postEventLogin(guestLoginBean.getAccount_type());
                    }

                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_User_Register:
                LoginBean registerBean = (LoginBean) response.getData();
                getMvpView().dismissLoadView();
                if (registerBean != null) {
                    // The display name comes from the username that was sent, not from the
                    // response's username field.
                    String registerEmail = requestParam.get("username");
                    // 注册完成，显示名称为邮箱号
                    registerBean.setShow_name(registerEmail);
                    registerBean.setAccount_type("10");
                    // 本地保存登录信息
                    handleLoginSuccess(registerBean);
                    getMvpView().onLoginResult(registerBean.getShow_name(), registerBean.getAccount_type(), registerBean);
                    // 发送注册
                    SDKDanaClient.postEventRegister("10");
                    // Both events use the literal "10", matching the account type set just above.
                    SDKDanaClient.postEventLogin("10");

                    // Same "email,password" format as the email-login branch, using the password
                    // that register stored in the field.
                    UserInfoOperateUtil.saveLoginEmail(registerEmail + "," + password);

                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            case Http_Tag_Preamble_Code_CREATE:
                getMvpView().dismissLoadView();
                // This branch has no null check; the bean is saved as returned.
                PreambleCodeDetailBean createdCodeBean = (PreambleCodeDetailBean) response.getData();
                UserInfoOperateUtil.savePreambleCodeInfo(createdCodeBean);
                // Reuses onLoginResult with an empty name and a null bean. "2" here and "1" in the
                // detail branch are the only difference between the two preamble results.
                getMvpView().onLoginResult("", "2", null);
                break;
            case Http_Tag_Preamble_Code_Detail:
                // No dismissLoadView here, matching requestPreambleCodeDetail, which never shows
                // one.
                PreambleCodeDetailBean codeDetailBean = (PreambleCodeDetailBean) response.getData();
                UserInfoOperateUtil.savePreambleCodeInfo(codeDetailBean);
                getMvpView().onLoginResult("", "1", null);
                break;
            case Http_Tag_User_Second_Login:
                LoginBean secLoginBean = (LoginBean) response.getData();
                getMvpView().dismissLoadView();
                if (secLoginBean != null) {
                    secLoginBean.getLogin_type();
                    // The account type comes from the accountType argument echoed in requestParam,
                    // not from the response.
                    secLoginBean.setAccount_type(requestParam.get("account_type"));
                    handleLoginSuccess(secLoginBean);
                    // show_name is not set in this branch; the view gets getUsername directly.
                    getMvpView().onLoginResult(secLoginBean.getUsername(), secLoginBean.getAccount_type(), secLoginBean);
                    // 发送登录成功
                    SDKDanaClient.postEventLogin(secLoginBean.getAccount_type());
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
            //******用户详情信息
            case Http_Tag_User_Info_Detail:
                // Only stores the detail bean; the view is not notified and no loading view is
                // dismissed.
                UserInfoOperateUtil.saveUserDetail((UserInfoDetailBean) response.getData());
                break;
            //******第三方登录完成后执行这段代码
            case Http_Tag_Third_Login:
                LoginBean thirdLoginBean = (LoginBean) response.getData();
                getMvpView().dismissLoadView();
                if (thirdLoginBean != null) {
                    thirdLoginBean.getLogin_type();
                    thirdLoginBean.setShow_name(thirdLoginBean.getUsername());
                    // The channel is read back from the map built in requestThirdLogin. Google
                    // sends "6" and gets "40", Facebook "7" gets "50", Naver "9" gets "60", Line
                    // "10" gets "70", Twitter "11" gets "80" and HuaWei "13" gets "140". An
                    // unmatched channel leaves the account type as the server returned it.
                    String channel = requestParam.get("channel");
                    if (TextUtils.equals(channel, "6")) {
                        thirdLoginBean.setAccount_type("40");
                    } else if (TextUtils.equals(channel, "7")) {
                        thirdLoginBean.setAccount_type("50");
                    } else if (TextUtils.equals(channel, "9")) {
                        thirdLoginBean.setAccount_type("60");
                    } else if (TextUtils.equals(channel, "10")) {
                        thirdLoginBean.setAccount_type("70");
                    } else if (TextUtils.equals(channel, "11")) {
                        thirdLoginBean.setAccount_type("80");
                    } else if (TextUtils.equals(channel, "13")) {
                        thirdLoginBean.setAccount_type("140");
                    }
                    // 本地保存登录信息
                    handleLoginSuccess(thirdLoginBean);
                    // The view receives getUsername, which equals show_name because show_name was
                    // copied from it above.
                    getMvpView().onLoginResult(thirdLoginBean.getUsername(), thirdLoginBean.getAccount_type(), thirdLoginBean);
                    //是否注册，true：注册，false：登录
                    if (thirdLoginBean.getIs_register().equals("true")) {
                        // 发送注册
                        SDKDanaClient.postEventRegister(thirdLoginBean.getAccount_type());
                        // Same register-then-login event rule as the guest branch, keyed by the
                        // provider's account type.
                        SDKDanaClient.postEventLogin(thirdLoginBean.getAccount_type());

                    } else {
                        SDKDanaClient.postEventLogin(thirdLoginBean.getAccount_type());
                    }
                } else {
                    getMvpView().showToast(ResourceUtils.getStringId("ky_data_error"));
                }
                break;
        }
    }

    /**
     * The body is empty, so a result delivered through this two-argument overload has no effect in
     * this presenter.
     */
    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag innerType, BaseApiResponse response) {
    }

    /**
     * 请求网络数据失败后回调的方法
     *
     * @param innerType    网络请求的目的地
     * @param errorCode    网络请求错误码
     * @param requestParam 网络请求时的请求的参数
     * @param errorMsg     网络请求错误描述
     */
    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag innerType, int errorCode, Map<String, String> requestParam, String errorMsg) {
        // The base class runs first. Only the six login-type tags dismiss the loading view here;
        // the preamble tags are not handled in this overload.
        super.loadDataFail(innerType, errorCode, requestParam, errorMsg);
        switch (innerType) {
            case Http_Tag_User_Login:
            case Http_Tag_Preamble_Code_Login:
            case Http_Tag_User_Quick_Login:
            case Http_Tag_User_Register:
            case Http_Tag_User_Second_Login:
            case Http_Tag_Third_Login:
                getMvpView().dismissLoadView();
                break;
        }
    }

    /**
     * 请求网络数据失败后回调的方法
     *
     * @param innerType    网络请求的目的地
     * @param errorCode    网络请求错误码
     * @param requestParam 网络请求时的请求的参数
     * @param errorMsg     网络请求错误描述
     * @param response     网络请求返回的实体
     */
    @Override
    public void loadDataFail(HttpInterfaceConfig.HttpHelperTag innerType,
                             int errorCode,
                             Map<String, String> requestParam,
                             String errorMsg,
                             BaseApiResponse response) {
        // The top activity is fetched once and used as the host for WarnDialog, even in branches
        // that show no dialog.
        Activity topActivity = ActivityStack.getTopActivity();
        switch (innerType) {
            case Http_Tag_User_Login:
                getMvpView().dismissLoadView();
                // The username is taken from the request, since the error record is keyed by what
                // the user typed.
                String username = requestParam.get("username");
                // With a null response this branch only dismisses the loading view: no toast, no
                // dialog and no error record.
                if (response != null) {
                    LoginBean loginBean = (LoginBean) response.getData();
                    if (loginBean != null) {
                        //获取上一次登录错误记录
                        ErrorLoginBean errorLoginBean = UserInfoOperateUtil.getErrorLoginBean(username);
                        // The record is keyed by username. A missing record is created with the
                        // current time and show_validate; an existing one gets both values
                        // refreshed. Either way it is saved, and the success branch's
                        // updateErrorLoginBean later updates it.
                        if (errorLoginBean == null) {
                            //没有历史记录
                            errorLoginBean = new ErrorLoginBean(username,
                                    System.currentTimeMillis(),
                                    loginBean.getShow_validate());
                        } else {
                            // 修改错误时间及验证状态
                            errorLoginBean.setLastErrorTime(System.currentTimeMillis());
                            errorLoginBean.setShow_validate(loginBean.getShow_validate());
                        }
                        // 更新历史记录
                        UserInfoOperateUtil.saveErrorLoginCountHistory(errorLoginBean);
                    }
                    // 错误码13100时弹出警告对话框
                    if (errorCode == 13100) {
                        // Error code 13100 opens WarnDialog on the top activity with a callback
                        // that does nothing; any other code shows the server's message as a toast.
                        WarnDialog.showWarn(topActivity, loginBean, new OnLoginStateCallback() {
                            @Override
                            public void onStateChange(int state) {
                            }
                        });
                    } else {
                        getMvpView().showToast(errorMsg);
                    }
                }
                break;
            case Http_Tag_Preamble_Code_Login:
                getMvpView().dismissLoadView();
                // The dialog needs both code 13100 and a non-null response; otherwise the server
                // message is shown as a toast.
                if (errorCode == 13100 && response != null) {
                    WarnDialog.showWarn(topActivity, (LoginBean) response.getData(), new OnLoginStateCallback() {
                        @Override
                        public void onStateChange(int state) {
                        }
                    });
                } else {
                    getMvpView().showToast(errorMsg);
                }
                break;
            // These three tags share the same handling: dismiss the loading view, then show the
            // dialog on 13100 or a toast otherwise.
            case Http_Tag_User_Quick_Login:
            case Http_Tag_User_Register:
            case Http_Tag_Third_Login:
                getMvpView().dismissLoadView();
                if (errorCode == 13100 && response != null) {
                    WarnDialog.showWarn(topActivity, (LoginBean) response.getData(), new OnLoginStateCallback() {
                        @Override
                        public void onStateChange(int state) {
                        }
                    });
                } else {
                    getMvpView().showToast(errorMsg);
                }
                break;
            // Create showed a loading view, so it dismisses it before the toast.
            case Http_Tag_Preamble_Code_CREATE:
                getMvpView().dismissLoadView();
                getMvpView().showToast(errorMsg);
                break;
            // Detail never showed a loading view, so only the toast is shown.
            case Http_Tag_Preamble_Code_Detail:
                getMvpView().showToast(errorMsg);
                break;
            // Second login always ends in onLoginInterrupted: at once for other errors, or through
            // the dialog's onStateChange callback when the code is 13100.
            case Http_Tag_User_Second_Login:
                getMvpView().dismissLoadView();
                if (errorCode == 13100 && response != null) {
                    WarnDialog.showWarn(topActivity, (LoginBean) response.getData(), new OnLoginStateCallback() {
                        @Override
                        public void onStateChange(int state) {
                            getMvpView().onLoginInterrupted();
                        }
                    });
                } else {
                    getMvpView().onLoginInterrupted();
                    getMvpView().showToast(errorMsg);
                }
                break;
        }
    }
}
