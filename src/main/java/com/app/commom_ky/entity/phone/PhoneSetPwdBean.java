package com.app.commom_ky.entity.phone;

/**
 * The user's new login after a password is set by phone.
 */
public class PhoneSetPwdBean {
    public String login_code;
    public String token;

    public String getLogin_code() {
        return login_code;
    }

    public String getToken() {
        return token;
    }
}
