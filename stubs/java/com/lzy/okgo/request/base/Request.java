// Stands in for OkGo 3.0.4 (com.lzy.net:okgo, not served by the registry), over okhttp 3.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();
    protected Call call;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params = params;
        return (R) this;
    }

    public HttpParams getParams() {
        return params;
    }

    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder, Callback<T> callback);

    // onStart here, the call on okhttp's threads, convertResponse there, the rest on the main thread.
    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        if (HttpHeaders.getUserAgent() != null) builder.header("User-Agent", HttpHeaders.getUserAgent());
        final OkGo okGo = OkGo.getInstance();
        call = okGo.getOkHttpClient().newCall(generateRequest(builder, callback));
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(c);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                try {
                    // Any non-2xx code goes to onError in this stub; OkGo 3 treats only 404 or
                    // codes of 500 and up as errors and passes other codes to convertResponse.
                    if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    final T body = callback.convertResponse(raw);
                    okGo.deliver(c, () -> {
                        callback.onSuccess(new Response<>(body));
                        callback.onFinish();
                    });
                } catch (Throwable t) {
                    fail(c);
                } finally {
                    raw.close();
                }
            }

            private void fail(Call c) {
                okGo.deliver(c, () -> {
                    // onError gets only a null body here, without the exception that OkGo's
                    // Response carries.
                    callback.onError(new Response<>(null));
                    callback.onFinish();
                });
            }
        });
    }
}
