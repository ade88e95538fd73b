// Stands in for OkGo 3.0.4 (com.lzy.net:okgo, not served by the registry), over okhttp 3.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }
}
