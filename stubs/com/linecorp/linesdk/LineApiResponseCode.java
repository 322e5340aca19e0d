/*
 * Stand-in for the LINE SDK (not served): how a LINE sign-in ended.
 */
package com.linecorp.linesdk;

/**
 * Three ways a sign-in can end; the LINE SDK's enum has more, such as NETWORK_ERROR and
 * SERVER_ERROR.
 */
public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    INTERNAL_ERROR
}
