/*
 * Two public strings, the user's id and name, with no accessors.
 */
package com.app.commom_ky.entity.user;

/**
 * The user's details from the server (USER_INFO).
 */
public class UserInfoDetailBean {
    public String user_id;
    public String username;
}
