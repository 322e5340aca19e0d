/*
 * Immutable holder for four login strings, all set once in the constructor and read through
 * getters; KyLoginCallBack.onLoginSuccess and BaseLoginCallBack.onLoginSuccess pass it to the
 * game.
 */
package com.app.common_mg.bean;

/**
 * The logged-in user as the game receives it.
 */
public class KyUserInfo {
    private final String userId;
    private final String access_token;
    private final String login_verify_sign;
    private final String server_ts;

    /**
     * Stores the arguments as given, with no checks, so any of them may be null.
     */
    public KyUserInfo(String userId, String access_token, String login_verify_sign, String server_ts) {
        this.userId = userId;
        this.access_token = access_token;
        this.login_verify_sign = login_verify_sign;
        this.server_ts = server_ts;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getLogin_verify_sign() {
        return login_verify_sign;
    }

    public String getServer_ts() {
        return server_ts;
    }
}
