/*
 * Holds the SDK config as public fields and inherits the agreement texts from SDKConfigXieyi. The
 * nested classes carry the login types offered, the VIP panel with its status, background and
 * contacts, and the float ball setting. Every field is public and set from outside, and the
 * getters return the fields unchanged. Fields nobody sets stay null, or 0 for status.
 */
package com.app.commom_ky.entity.config;

import java.util.List;

/**
 * The SDK config from the server (SDK_CONFIG).
 */
public class SDKConfigBean extends SDKConfigXieyi {
    public String app_id;
    public String app_name;
    public String game_id;
    public String pay_resource_id;
    public String pay_url;
    public String google_callback;
    public String facebook_callback;
    public String line_callback;
    public String twitter_callback;
    public String huawei_callback;
    /**
     * Each entry names one login type as text. The list stays null until set.
     */
    public List<SupportLoginBean> support_login;
    public VipConfig vip_config;
    public FloatPanel float_panel;

    public static class SupportLoginBean {
        public String type;

        public String getType() {
            return type;
        }
    }

    public static class VipConfig {
        /** 1: the VIP contacts are shown. */
        public int status;
        public String background_url;
        public List<Contact> contacts;

        public int getStatus() {
            return status;
        }

        public String getBackground_url() {
            return background_url;
        }
    }

    public static class Contact {
        public String name;
        public String content;
    }

    public static class FloatPanel {
        /** "0": the float ball is hidden. */
        public String display;

        public String getDisplay() {
            return display;
        }
    }
}
