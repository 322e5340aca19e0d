/*
 * Reports how initialisation ended: success, or failure with a code and a message.
 */
package com.app.common_mg.inters;

public interface KyInitCallBack {

    void onInitSuccess();

    void onInitFailure(int code, String msg);
}
