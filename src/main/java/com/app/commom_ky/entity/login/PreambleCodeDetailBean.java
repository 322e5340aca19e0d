/*
 * Plain holder of a preamble code and its ttl, both kept as unparsed strings with getters only.
 */
package com.app.commom_ky.entity.login;

/**
 * The user's preamble code and its time to live, in seconds.
 */
public class PreambleCodeDetailBean {
    public String preamble_code;
    public String ttl;

    public String getPreamble_code() {
        return preamble_code;
    }

    public String getTtl() {
        return ttl;
    }
}
