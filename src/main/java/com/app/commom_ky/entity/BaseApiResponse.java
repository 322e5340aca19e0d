/*
 * Wraps one parsed server answer. The constructor sets code, msg and data once and there are no
 * setters, so a response stays as built. data is an Object that the caller casts to the class it
 * asked for.
 */
package com.app.commom_ky.entity;

/**
 * The SDK server's answer: {code, msg, data}. data is already parsed into the caller's class (a
 * List of it for a JSON array).
 */
public class BaseApiResponse {
    private int code;
    private String msg;
    private Object data;

    public BaseApiResponse(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
