/*
 * Stand-in for Google Play Billing (not served): the result of a billing call, a response code and
 * a debug message.
 */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** 0 OK, 1 cancelled by the buyer, 8 the item is not owned. */
    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "response code " + responseCode + ": " + debugMessage;
    }
}
