/*
 * Stand-in for OkGo's cache modes (com.lzy.net:okgo is not served). Requests are never cached.
 */
package com.lzy.okgo.cache;

/**
 * Only NO_CACHE; OkGo's enum also has DEFAULT and other cache modes.
 */
public enum CacheMode {
    NO_CACHE
}
