/*
 * One flag, read through getInfo_updated; RealNameCheckView receives it.
 */
package com.app.login_ky.bean;

/**
 * The real-name check's answer.
 */
public class RealBean {
    public boolean info_updated;

    public boolean getInfo_updated() {
        return info_updated;
    }
}
