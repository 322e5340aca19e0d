/*
 * Stand-in for OkGo's logging interceptor (com.lzy.net:okgo is not served): at Level.BODY it logs
 * each request and the answer's body under its tag.
 */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {NONE, BODY}

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (printLevel == Level.BODY) {
            // Logs one line after the answer, with no headers and at most 64 KiB of body, and
            // nothing if proceed throws; OkGo's logger also prints headers.
            logger.log(colorLevel, chain.request().method() + " " + chain.request().url() + " -> "
                    + response.code() + " " + response.peekBody(64 * 1024).string());
        }
        return response;
    }
}
