/*
 * The entry points a game calls: init, login, logout, pay, role saving, events, review, float ball
 * and the activity hooks. init comes first: it starts CommonPartyInit and stores the server config
 * in SDKSetUtils. Login and pay results reach the game through callbacks kept in static fields of
 * Delegate and PayDelegate, so each call replaces the previous caller's callback. FacadeView
 * receives the results of the login and account requests this class makes itself, and hands them
 * on to the same login flow that the login pages use.
 */
package com.app.common_mg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.base.mvp.BaseView;
import com.app.commom_ky.dana.DanaClient;
import com.app.commom_ky.dana.SDKDanaClient;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag;
import com.app.commom_ky.inter.OnDialogClickListener;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.commom_ky.utils.ToolUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.commom_ky.view.KyEnterGameToast;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyGooglePlayFlowListener;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;
import com.app.login_ky.account.presenter.AccountPresenter;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.customservice.FeedbackDetailFragment;
import com.app.login_ky.customservice.FeedbackFragment;
import com.app.login_ky.protocol.LoginHomeDialog;
import com.app.login_ky.ui.account.view.AccountView;
import com.app.login_ky.ui.login.presenter.LoginPresenter;
import com.app.login_ky.ui.login.view.LoginActionListener;
import com.app.login_ky.utils.FloatUtil;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.KyLoginCallBackUtils;
import com.app.login_ky.utils.LaunchUtils;
import com.app.login_ky.utils.WarnDialog;
import com.app.pay_ky.entity.OrderPayInfo;
import com.app.pay_ky.inters.PayDelegate;
import com.app.pay_ky.ui.presenter.PayPresenter;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.solmera.pay.PayCenterActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK as the game sees it.
 */
public class KingNetSdk {
    /** The Play review manager; null: the Play Store's own. */
    public static ReviewManager reviewManager;

    /**
     * The SDK's own start, then the SDK config from the server.
     */
    public static void init(Activity activity, Application application, KyInitCallBack callBack) {
        CommonPartyInit.init(application);
        // The init request carries no parameters of its own, and its answer is parsed as
        // SDKConfigBean.
        new AppCompatRepository().doPostRequestData(new HashMap<>(), HttpHelperTag.Http_Tag_Sdk_Init, SDKConfigBean.class,
                new BasePresenter<BaseView>() {
                    @Override
                    public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response) {
                        // The config is stored before the game hears of success, so the game's
                        // onInitSuccess can already read SDKSetUtils.
                        SDKSetUtils.saveConfig((SDKConfigBean) response.getData());
                        callBack.onInitSuccess();
                    }

                    @Override
                    public void loadDataFail(HttpHelperTag tag, int code, Map<String, String> param, String msg) {
                        // On failure nothing is stored, and getConfig keeps the bean it had
                        // before.
                        callBack.onInitFailure(code, msg);
                    }
                });
    }

    public static void initAdjust(Application application) {
        // The token comes from MetaUtils.getSolmeraParam under the key adjust_app_token, and
        // Adjust is always set to its production environment.
        Adjust.onCreate(new AdjustConfig(application, MetaUtils.getSolmeraParam(application, "adjust_app_token"),
                AdjustConfig.ENVIRONMENT_PRODUCTION));
    }

    /**
     * The agreement first, then a saved user logs in again, else the login chooser.
     */
    public static void login(KyLoginCallBack callBack, Activity activity) {
        // Replaced on every call, so only the latest login caller hears of results; the SDK's own
        // account change reaches the game as onLogout.
        Delegate.mLoginCallBack = new BaseLoginCallBack() {
            @Override
            public void onLoginSuccess(KyUserInfo userInfo) {
                callBack.onLoginSuccess(userInfo);
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                callBack.onLoginFailure(code, msg);
            }

            @Override
            public void onLoginChange() {
                callBack.onLogout();
            }

            @Override
            public void exitGame() {
                callBack.exitGame();
            }
        };
        LoginInfoBean user = UserInfoOperateUtil.getLoginUserInfo();
        // The agreement counts as accepted only when 1 is stored under SW_PROTOOL_AGREE; any other
        // value, or none (read as 0), shows the agreement dialog even when a user is saved.
        if (AppSharedPreferences.getInt("SW_PROTOOL_AGREE", 0) != 1) {
            new LoginHomeDialog(activity).show();
        } else if (user != null) {
            // A saved user logs in again with the user id, login_code and account_type kept from
            // its last login.
            new LoginPresenter(new FacadeView()).requestSecondLogin(user.getUser_id(), user.login_code, user.account_type);
        } else {
            // The same page tag that FacadeView.onLoginInterrupted opens.
            LaunchUtils.getInstance().startPageByTag(10001);
        }
    }

    /**
     * What the SDK's own logout buttons do.
     */
    public static void logout(Application application) {
        new AccountPresenter(new FacadeView()).logout();
        // Deleting the saved user makes the next login() open the page instead of logging the user
        // in again.
        UserInfoOperateUtil.deleteLoginUser();
        CommonPartyInit.isLoginSuccess = false;
        // With no login callback set yet, the game is not told.
        if (Delegate.mLoginCallBack != null) {
            Delegate.mLoginCallBack.onLoginChange();
        }
        SDKDanaClient.postEventLogout();
    }

    public static void pay(KyPayInfo payInfo, KyPayCallback callback) {
        // Static, so a second pay made before the first one finishes takes over the callback.
        PayDelegate.mCallBack = callback;
        // fastjson copies the fields whose names KyPayInfo and OrderPayInfo share; pay_id is also
        // copied to google_pay_id by hand.
        OrderPayInfo orderPayInfo = JSON.parseObject(JSON.toJSONString(payInfo), OrderPayInfo.class);
        orderPayInfo.setGoogle_pay_id(payInfo.pay_id);
        // Launched from whatever activity is on top of ActivityStack, not from one the game passes
        // in.
        PayCenterActivity.launch(ActivityStack.getTopActivity(), orderPayInfo);
    }

    public static void saveGameRoleInfo(Activity activity, GameRoleBean role) {
        // Saved locally first, so getGameRoleInfo returns the role even when the request below
        // fails.
        UserInfoOperateUtil.saveGameRoleInfo(role);
        Map<String, String> params = new HashMap<>();
        params.put("role_id", role.getRoleid());
        params.put("role_name", role.getRolename());
        params.put("server_id", role.getServerid());
        params.put("server_name", role.getServername());
        // level is read as a field and the rest through getters; all five values go as strings.
        params.put("level", role.level);
        new AppCompatRepository().doPostRequestData(params, HttpHelperTag.Http_Tag_SAVE_ROLE_INFO, AppCompatOperateBean.class,
                new BasePresenter<BaseView>() {
                    // Success does nothing more, and failures are not handled here.
                    @Override
                    public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response) {
                    }
                });
    }

    public static void sendGameEvent(Activity activity, String event, Map<String, Object> map, boolean isAdjust) {
        DanaClient.objectEvent(activity, event, map, isAdjust);
    }

    public static void sendFBGameEvent(Activity activity, String event, Map<String, Object> map) {
        DanaClient.sendFBGameEvent(activity, event, map);
    }

    /**
     * A pre-registration reward is a purchase that Play holds for no order: it goes to the server
     * as a gift, then it is consumed.
     */
    public static void checkReward() {
        // The purchase update listener does nothing; only the query below matters here.
        BillingClient client = new BillingClient((result, purchases) -> {
        });
        // The purchase query starts inside the connection callback, so it runs only after
        // startConnection has reported back.
        client.startConnection(result -> client.queryPurchases((query, purchases) -> {
            for (Purchase purchase : purchases) {
                // A purchase whose original JSON has no payload field is taken as a reward;
                // purchases that carry one are left alone.
                if (JSON.parseObject(purchase.getOriginalJson()).getString("payload") == null) {
                    new PayPresenter(null) {
                        @Override
                        public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response, Map<String, String> param) {
                            // Consumed only after the server accepts the gift, so a failed request
                            // leaves the purchase with Play and the next checkReward sends it
                            // again.
                            client.consume(purchase.getPurchaseToken(), (consumed, token) -> {
                            });
                        }
                    }.doSendGooogleGift(purchase.getOriginalJson(), purchase.getSignature(), purchase.getPurchaseToken());
                }
            }
        }));
    }

    public static void googlePlayFlow(Activity activity, KyGooglePlayFlowListener listener) {
        // reviewManager, when set, is used in place of the one ReviewManagerFactory makes for this
        // activity.
        ReviewManager manager = reviewManager != null ? reviewManager : ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            if (request.isSuccessful()) {
                // The listener is called once the launch task completes, with no detail of its
                // outcome.
                manager.launchReviewFlow(activity, request.getResult()).addOnCompleteListener(flow -> listener.OnCompleteListener());
            } else {
                Exception e = request.getException();
                // A ReviewException carries Play's error code; any other failure is reported as
                // -1.
                listener.OnErrorListener(e instanceof ReviewException ? ((ReviewException) e).getErrorCode() : -1);
            }
        });
    }

    /**
     * This device's id, made once and kept.
     */
    public static String getUuid() {
        String uuid = AppSharedPreferences.getString("ky_uuid");
        // An empty string means no id yet: a random UUID is made and saved, so later calls return
        // the same one.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            AppSharedPreferences.saveString("ky_uuid", uuid);
        }
        return uuid;
    }

    public static void showFloatBall(Activity activity) {
        FloatUtil.getInstance().showFloatView(activity);
    }

    public static void hideFloatBall(Activity activity) {
        FloatUtil.getInstance().hideFloatView(activity);
    }

    /**
     * The game must forward its activity results here; all three receivers get every result, with
     * the same arguments.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        KyLoginApi.getInstance().onActivityResult(requestCode, resultCode, data);
        FeedbackFragment.handleActivityResult(requestCode, resultCode, data);
        FeedbackDetailFragment.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * The game keeps the navigation bar hidden: a touch may bring it back.
     */
    public static void dispatchTouchEvent(MotionEvent event) {
        // Only the end of a touch reapplies the hiding, as if the window had regained focus.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onWindowFocusChanged(true);
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        Activity activity = ActivityStack.getTopActivity();
        // Losing focus does nothing, and neither does having no activity on the stack.
        if (hasFocus && activity != null) {
            ToolUtils.hideNavigationBar(activity.getWindow());
        }
    }

    /**
     * The facade's view for the login and account requests it makes itself.
     */
    private static class FacadeView implements LoginActionListener, AccountView {

        /**
         * As on the login pages: an account pending deletion is restored or logged out, else the
         * server's warning is shown before the game is told.
         */
        @Override
        public void onLoginResult(String showName, String accountType, LoginBean loginBean) {
            // Taken once here, so the dialog and the warning below both use the activity that is
            // on top when the result arrives.
            Activity activity = ActivityStack.getTopActivity();
            // The welcome shows on every login result, before the deletion check.
            KyEnterGameToast.showShortToast(CommonPartyInit.mContext, showName, accountType);
            if (loginBean.getDelete_account() == 1) {
                // Held false while the player chooses; onActionSuccess(7) sets it true again.
                CommonPartyInit.isLoginSuccess = false;
                KyChangeAccountDialog dialog = new KyChangeAccountDialog(activity, activity.getString(ResourceUtils.getStringId("ky_account_status")),
                        loginBean.getDelete_msg(), activity.getString(ResourceUtils.getStringId("ky_account_resume")), activity.getString(ResourceUtils.getStringId("ky_cancel")));
                dialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onCancel() {
                        // Cancel logs out as the SDK's own logout does, and the game is told
                        // through onLogout.
                        logout(activity.getApplication());
                    }

                    @Override
                    public void onConfirm() {
                        new AccountPresenter(FacadeView.this).deleteOrRestoreAccount(activity, "restore");
                    }
                });
                dialog.show();
            } else {
                // The status passed to the callback is ignored; any outcome goes on to
                // onNetLoginResult.
                WarnDialog.showWarn(activity, loginBean, status -> KyLoginCallBackUtils.onNetLoginResult());
            }
        }

        @Override
        public void onLoginInterrupted() {
            // Falls back to the same page tag that login() opens when no user is saved.
            LaunchUtils.getInstance().startPageByTag(10001);
        }

        /**
         * Type 7: the account is restored, and the player logged in.
         */
        @Override
        public void onActionSuccess(int type) {
            // Other types leave the login state as it is.
            if (type == 7) {
                CommonPartyInit.isLoginSuccess = true;
                KyLoginCallBackUtils.onNetLoginResult();
            }
        }

        @Override
        public void onDataLoaded(int type, DeleteInfo deleteInfo) {
        }

        @Override
        public void showLoadingView() {
        }

        @Override
        public void dismissLoadView() {
        }

        @Override
        public void showToast(String msg) {
            // Always through the application context, so the toast does not depend on an activity
            // being on top.
            ToastUtils.showShortToast(CommonPartyInit.mContext, msg);
        }

        @Override
        public void showToast(int resId) {
            // The resource is resolved through the application context before the toast is shown.
            showToast(CommonPartyInit.mContext.getString(resId));
        }

        @Override
        public void loadDataFail(String msg) {
            // Request failures are shown to the player as a toast and go no further.
            showToast(msg);
        }
    }
}
