/*
 * Carries a login answer: the user fields inherited from LoginInfoBean plus how the login went. It
 * has getters for both kinds, and setters for show_name and account_type, which live in the parent
 * class. delete_account is an int, while the other fields here are Strings.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.user.LoginInfoBean;

/**
 * The server's answer to a login: the user and how the login went.
 */
public class LoginBean extends LoginInfoBean {
    /**
     * equip and is_register start as "" and "false", so until they are set their getters return
     * these rather than null.
     */
    public String equip = "";
    public String is_register = "false";
    public String login_type;
    public String show_validate;
    /** 1: the account is waiting to be deleted. */
    public int delete_account;
    public String delete_msg;
    public String warn_msg;

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getEquip() {
        return equip;
    }

    public String getIs_register() {
        return is_register;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getShow_validate() {
        return show_validate;
    }

    public int getDelete_account() {
        return delete_account;
    }

    public String getDelete_msg() {
        return delete_msg;
    }
}
