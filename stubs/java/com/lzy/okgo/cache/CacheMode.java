// Stands in for OkGo 3.0.4 (com.lzy.net:okgo, not served by the registry), over okhttp 3.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
