/*
 * Carries the login code and token from a password change. It is also the base of the phone
 * password answer.
 */
package com.app.commom_ky.entity.user;

/**
 * The user's new login after a password change.
 */
public class ReSetPwdBean {
    public String login_code;
    public String token;

    public String getLogin_code() {
        return login_code;
    }

    public String getToken() {
        return token;
    }
}
