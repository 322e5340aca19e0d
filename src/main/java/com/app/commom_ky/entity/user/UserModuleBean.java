/*
 * Collects bind records for eight routes, each held in a public field of the same nested record
 * type.
 */
package com.app.commom_ky.entity.user;

/**
 * The user's bind state: one record per email, mobile and platform, null when unbound.
 */
public class UserModuleBean {
    public FbUserModulesBean email;
    public FbUserModulesBean mobile;
    public FbUserModulesBean google;
    public FbUserModulesBean facebook;
    public FbUserModulesBean naver;
    public FbUserModulesBean line;
    public FbUserModulesBean twitter;
    public FbUserModulesBean huawei;

    /**
     * The shared record type for every route holds a bind flag and two strings, read through
     * getters. The flag getter is named is_bind(), exactly like the field.
     */
    public static class FbUserModulesBean {
        public boolean is_bind;
        public String email;
        public String mobile;

        public boolean is_bind() {
            return is_bind;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
