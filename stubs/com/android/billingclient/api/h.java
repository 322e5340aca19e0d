/*
 * Stand-in for Google Play Billing (not served): the result of a billing call, under the name
 * the app's code uses (h): a response code and a debug message.
 */
package com.android.billingclient.api;

public class h {
    private final int responseCode;
    private final String debugMessage;

    public h(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** 0 OK, 1 cancelled by the buyer, 8 the item is not owned. */
    public int b() {
        return responseCode;
    }

    public String a() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "response code " + responseCode + ": " + debugMessage;
    }
}
