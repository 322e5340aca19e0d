/*
 * Receives the way string of the tapped row in the login chooser.
 */
package com.app.login_ky.ui.login.listener;

/**
 * Told which login way the player picked.
 */
public interface LoginStateListener {

    void onLoginWaySelected(String loginWay);
}
