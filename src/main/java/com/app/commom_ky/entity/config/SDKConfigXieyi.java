/*
 * Keeps the three agreement texts as public String fields with plain getters. SDKConfigBean
 * extends it, so the config carries them.
 */
package com.app.commom_ky.entity.config;

/**
 * The three agreement texts.
 */
public class SDKConfigXieyi {
    public String user_privacy_protocol;
    public String user_protocol;
    public String user_subscribe_service;

    public String getUser_privacy_protocol() {
        return user_privacy_protocol;
    }

    public String getUser_protocol() {
        return user_protocol;
    }

    public String getUser_subscribe_service() {
        return user_subscribe_service;
    }
}
