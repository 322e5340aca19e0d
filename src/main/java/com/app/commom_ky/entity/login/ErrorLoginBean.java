/*
 * Holds one username's last failed login, with its time and show_validate value. The no-argument
 * constructor leaves every field at its default, null or 0. The other constructor sets all three,
 * and the setters update the time and show_validate for the same username.
 */
package com.app.commom_ky.entity.login;

/**
 * The last failed login of one username.
 */
public class ErrorLoginBean {
    public String username;
    public long lastErrorTime;
    public String show_validate;

    public ErrorLoginBean() {
    }

    public ErrorLoginBean(String username, long lastErrorTime, String show_validate) {
        this.username = username;
        this.lastErrorTime = lastErrorTime;
        this.show_validate = show_validate;
    }

    public void setLastErrorTime(long lastErrorTime) {
        this.lastErrorTime = lastErrorTime;
    }

    public void setShow_validate(String show_validate) {
        this.show_validate = show_validate;
    }
}
