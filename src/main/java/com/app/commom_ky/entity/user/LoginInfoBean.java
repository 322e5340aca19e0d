/*
 * Keeps the logged-in user's ids, token, login code, signature, timestamp and phone as public
 * strings, plus the upgraded flag. Only four fields have getters; the rest are read directly as
 * fields.
 */
package com.app.commom_ky.entity.user;

/**
 * The logged-in user as the SDK keeps it.
 */
public class LoginInfoBean {
    public String user_id;
    public String username;
    public String show_name;
    public String account_type;
    public String token;
    public String login_code;
    public String sign;
    public String ts;
    public String mobile;
    /** 0: a guest that has bound no account yet. */
    public int upgraded;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public int getUpgraded() {
        return upgraded;
    }
}
