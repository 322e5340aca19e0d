/*
 * A single mutable static slot that any SDK code can read and write.
 */
package com.app.login_ky.callback;

/**
 * The game's login callback, set by the SDK's facade; null until then.
 */
public class Delegate {
    public static BaseLoginCallBack mLoginCallBack;
}
