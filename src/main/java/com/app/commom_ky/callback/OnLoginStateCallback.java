/*
 * A listener told of a login state as one int.
 */
package com.app.commom_ky.callback;

public interface OnLoginStateCallback {

    void onStateChange(int state);
}
