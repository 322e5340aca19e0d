/*
 * Wraps one real-name answer, set once by the constructor with no setters. The getters return the
 * values as given, with data as an Object for the caller to cast.
 */
package com.app.commom_ky.entity;

/**
 * The real-name service's answer: {error_code, message, data}.
 */
public class RealApiResponse {
    private int error_code;
    private String message;
    private Object data;

    public RealApiResponse(int error_code, String message, Object data) {
        this.error_code = error_code;
        this.message = message;
        this.data = data;
    }

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
