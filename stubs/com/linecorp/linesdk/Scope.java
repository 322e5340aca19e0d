/*
 * Stand-in for the LINE SDK (not served): a permission that a LINE sign-in asks for.
 */
package com.linecorp.linesdk;

public class Scope {
    public static final Scope PROFILE = new Scope("profile");

    public final String code;

    private Scope(String code) {
        this.code = code;
    }
}
