/*
 * Three fixed values for request setup; each call returns the same constant and keeps no state.
 */
package com.app.commom_ky.http.util;

import com.lzy.okgo.cache.CacheMode;

/**
 * The SDK's request settings for OkGo: no cache, three retries.
 */
public class RequestConfig {

    public long getCacheTime() {
        return -1;
    }

    public int getRetryCount() {
        return 3;
    }

    public CacheMode getCacheMode() {
        return CacheMode.NO_CACHE;
    }
}
