/*
 * Runs third-party sign-in through Facebook, Google, LINE and Twitter from one shared instance and
 * reports the outcome to a caller-supplied listener as a JSON string of tokens and ids. thirdLogin
 * stores the listener, login type and activity in fields, then starts the chosen provider's flow.
 * Google and LINE launch an activity for result, Facebook registers a callback on a fresh
 * CallbackManager, and Twitter authorizes through its own client. The host activity must forward
 * its onActivityResult here, which routes by request code. Each call overwrites these fields, so a
 * new login replaces the listener of any pending one.
 */
package com.app.login_ky.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.MetaUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class KyLoginApi {
    private String lineChannelID = "";
    private CallbackManager callbackManager;
    /**
     * Set by thirdLogin and read by every result handler. Several handlers call it without a null
     * check, so thirdLogin must run before any result arrives.
     */
    private OnThirdLoginListener mListener;
    private ThirdLoginType mLoginType;
    private Activity context;
    /**
     * These request codes tell onActivityResult which provider a returned result belongs to. Any
     * code not listed here, apart from Twitter's, is handed to the Facebook CallbackManager.
     */
    private static final int Google_Request_Code = 10002;
    private static final int Line_Request_Code = 10003;
    private static final int huawei_Request_Code = 10004;
    private static KyLoginApi mLoginApi;
    int doubleCheck =0;
    private TwitterAuthClient mTwitterAuthClient;
    public interface OnThirdLoginListener {
        void onLoginSuccess(String authInfo, ThirdLoginType loginType);

        void onLoginFailure(String error);

        void onLoginCancel();
    }

    public enum ThirdLoginType {
        Login_Tag_Naver,
        Login_Tag_FaceBook,
        Login_Tag_Google,
        Login_Tag_Line,
        Login_Tag_Twitter,
        Login_Tag_HuaWei;
    }

    private KyLoginApi() {
    }

    /**
     * Double-checked creation under the class lock returns one instance for the whole process.
     */
    public static KyLoginApi getInstance() {
        if (null == mLoginApi) {
            synchronized (KyLoginApi.class) {
                if (null == mLoginApi) {
                    mLoginApi = new KyLoginApi();
                }
            }
        }
        return mLoginApi;
    }

    /**
     * An installed package is detected by getApplicationInfo succeeding. An unknown name throws,
     * which is caught and reported as false, and a null name returns false without querying.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null){
            return false;
        }
        try{
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlisted types such as Naver and HuaWei fall through the switch, so the listener and type
     * are stored but no flow starts and the listener is never called.
     */
    public void thirdLogin(Activity context, ThirdLoginType loginType, OnThirdLoginListener listener) {
        this.mListener = listener;
        this.mLoginType = loginType;
        this.context = context;
        switch (loginType) {
            case Login_Tag_FaceBook:
                // Logging out and clearing the current token first makes Facebook run a full login
                // for this call. A new CallbackManager keeps the callback tied to this attempt.
                LoginManager.getInstance().logOut();
                AccessToken.setCurrentAccessToken(null);
                callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
                LoginManager.getInstance().logInWithReadPermissions(context,
                        Arrays.asList("public_profile", "user_gender", "email"));
                break;
            case Login_Tag_Google:
                // Without a server client id the sign-in cannot request an id token, so the method
                // reports failure and returns without launching anything.
                String googleClientId = AppSharedPreferences.getString("google_client_id");
                if (googleClientId.isEmpty()) {
                    Log.e("KyLoginApi", "请设置google登录requestIdToken所需要的server_client_id,否则无法获取用户的Id_Token");
                    mListener.onLoginFailure("google login fail");
                    return;
                }
                GoogleSignInOptions gso = new GoogleSignInOptions
                        .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestId()
                        .requestIdToken(googleClientId)
                        .build();
                GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(context, gso);
                // Signing out before building the intent makes the account chooser appear instead
                // of reusing the last signed-in account.
                googleSignInClient.signOut();
                Intent signInIntent = googleSignInClient.getSignInIntent();
                context.startActivityForResult(signInIntent, Google_Request_Code);
                break;
            case Login_Tag_Line:
                lineLogin();
                break;
            case Login_Tag_Twitter:
                twitterLogin();
                break;
        }
    }
    /**
     * Twitter is initialized again on each call with the key pair read through MetaUtils. The
     * result comes back via onActivityResult, which hands it to mTwitterAuthClient so that it can
     * call the callback below.
     */
    public void twitterLogin(){
        TwitterConfig config = new TwitterConfig.Builder(context)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(MetaUtils.getSolmeraParam(context, "twitter_apikey"),
                        MetaUtils.getSolmeraParam(context, "twitter_sercet")))
                .debug(true)
                .build();
        Twitter.initialize(config);
        mTwitterAuthClient = new TwitterAuthClient();
        mTwitterAuthClient.authorize(context, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                TwitterSession session = twitterSessionResult.data;
                TwitterAuthToken authToken = session.getAuthToken();
                JSONObject jo = new JSONObject();
                try {
                    jo.put("authToken", authToken.token);
                    jo.put("authTokenSecret", authToken.secret);
                    jo.put("userName", twitterSessionResult.data.getUserName());
                    // The numeric user id is turned into a string by concatenation, so the JSON
                    // holds it as text.
                    jo.put("userId", twitterSessionResult.data.getUserId()+"");
                    mListener.onLoginSuccess(jo.toString(), mLoginType);
                } catch (JSONException e) {
                    mListener.onLoginFailure("twitter login fail");
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(TwitterException e) {
                mListener.onLoginFailure("twitter login fail");
            }
        });
    }

    /**
     * The type check passes for every listed provider, so any result is routed once a login of
     * those types has started. Results that arrive before thirdLogin are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (mLoginType == ThirdLoginType.Login_Tag_Google
                || mLoginType == ThirdLoginType.Login_Tag_FaceBook
                || mLoginType == ThirdLoginType.Login_Tag_Line
                || mLoginType == ThirdLoginType.Login_Tag_HuaWei
                || mLoginType == ThirdLoginType.Login_Tag_Twitter) {
            if (requestCode == Google_Request_Code) {
                // A null intent is dropped here, so the listener gets no Google callback at all in
                // that case.
                if (null != intent) {
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
                    handleGoogleResult(result);
                }
            } else if (requestCode == Line_Request_Code) {
                handleLineResult(intent);
            } else if (requestCode == huawei_Request_Code) {
            }else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE){
                handleTwitterResult(requestCode, resultCode, intent);
            }else {
                // Facebook results use its own request codes, so they are caught by this fallback
                // and passed to the CallbackManager, which then calls facebookCallback.
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
    }
    private void handleTwitterResult(int requestCode, int resultCode, Intent intent) {
        // The client exists only after twitterLogin has run, so a Twitter result without one is
        // reported as a failure.
        if (mTwitterAuthClient != null){
            mTwitterAuthClient.onActivityResult(requestCode, resultCode, intent);
        }else {
            mListener.onLoginFailure("twitter login fail");
        }
    }

    private void lineLogin() {
        lineChannelID = MetaUtils.getLineChannelId(context);
        Intent loginIntent;
        // When the LINE app is installed the intent authenticates through it. Otherwise it uses
        // login without the app. Both ask only for the profile scope.
        if (checkApkExist(context, "jp.naver.line.android")) {
            loginIntent = LineLoginApi.getLoginIntent(this.context,
                    lineChannelID, new LineAuthenticationParams.Builder().scopes(Arrays.asList(Scope.PROFILE))
                            .build());
        } else {
            loginIntent = LineLoginApi.getLoginIntentWithoutLineAppAuth(this.context,
                    lineChannelID, new LineAuthenticationParams.Builder().scopes(Arrays.asList(Scope.PROFILE))
                            .build());
        }
        context.startActivityForResult(loginIntent, Line_Request_Code);
    }


    /**
     * A successful result carrying an account yields JSON with userID and idToken. A success
     * without an account is a failure. An unsuccessful result is a cancel if its status is
     * RESULT_CANCELED or its code is SIGN_IN_CANCELLED, and a failure otherwise.
     */
    private void handleGoogleResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("userID", acct.getId());
                    jo.put("idToken", acct.getIdToken());
                    mListener.onLoginSuccess(jo.toString(), mLoginType);
                } catch (JSONException e) {
                    mListener.onLoginFailure("google login fail");
                    e.printStackTrace();
                }
            } else {
                mListener.onLoginFailure("google login fail");
            }
        } else {
            if (result.getStatus() == Status.RESULT_CANCELED || result.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                mListener.onLoginCancel();
            } else {
                mListener.onLoginFailure("google login fail");
            }

        }
    }

    /**
     * Only the SUCCESS code yields a result, and only the access token string is sent. CANCEL
     * becomes onLoginCancel, and every other response code becomes a generic failure.
     */
    private void handleLineResult(Intent intent) {
        LineLoginResult loginResult = LineLoginApi.getLoginResultFromIntent(intent);
        if (loginResult.getResponseCode() == LineApiResponseCode.SUCCESS) {
            JSONObject jo = new JSONObject();
            String accessToken = loginResult.getLineCredential().getAccessToken().getTokenString();
            try {
                jo.put("accessToken", accessToken);
                mListener.onLoginSuccess(jo.toString(), mLoginType);
            } catch (JSONException e) {
                mListener.onLoginFailure(e.toString());
                e.printStackTrace();
            }
        } else if (loginResult.getResponseCode() == LineApiResponseCode.CANCEL) {
            mListener.onLoginCancel();
        } else {
            mListener.onLoginFailure("line login fail");
        }
    }

    /**
     * Registered in thirdLogin on each Facebook attempt. Success sends JSON with accessToken and
     * userID taken from the result's token.
     */
    private FacebookCallback facebookCallback = new FacebookCallback<LoginResult>() {

        @Override
        public void onSuccess(LoginResult loginResult) {
            if (loginResult != null) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("accessToken", loginResult.getAccessToken().getToken());
                    jo.put("userID", loginResult.getAccessToken().getUserId());
                } catch (JSONException e) {
                    mListener.onLoginFailure("facebook login fail");
                    e.printStackTrace();
                    return;
                }
                mListener.onLoginSuccess(jo.toString(), mLoginType);
            } else {
                mListener.onLoginFailure("facebook login fail");
            }

        }

        @Override
        public void onCancel() {
            // A cancel is reported as success when a current, unexpired token exists, using that
            // token's value and user id. It is a plain cancel otherwise, or if building the JSON
            // fails.
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null && !accessToken.isExpired()) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("accessToken", accessToken.getToken());
                    jo.put("userID", accessToken.getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                    mListener.onLoginCancel();
                    return;
                }
                mListener.onLoginSuccess(jo.toString(), mLoginType);
            } else {
                if (null != mListener) {
                    mListener.onLoginCancel();
                }
            }
        }

        @Override
        public void onError(FacebookException error) {
            // After an authorization error the current token is logged out, if one is set, so that
            // the next attempt starts clean. The error text still goes to the listener.
            if (error instanceof FacebookAuthorizationException) {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null) {
                    LoginManager.getInstance().logOut();
                }
            }
            if (null != mListener) {
                mListener.onLoginFailure(error.toString());
            }
        }
    };
}
