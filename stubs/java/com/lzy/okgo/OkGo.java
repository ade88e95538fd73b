// Stands in for OkGo 3.0.4 (com.lzy.net:okgo, not served by the registry), over okhttp 3.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class OkGo {
    private static OkGo instance;
    private Application context;
    private OkHttpClient okHttpClient;
    /**
     * Cache mode, cache time and retry count are only stored, with no getter, so no request
     * follows them; the library applies them as defaults to each request.
     */
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private int retryCount;
    // Calls whose callbacks are posted to the main thread but not yet run: cancelTag still reaches them.
    private final List<Call> delivering = new ArrayList<>();

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) okHttpClient = new OkHttpClient();
        return okHttpClient;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public void cancelTag(Object tag) {
        Dispatcher dispatcher = getOkHttpClient().dispatcher();
        List<Call> calls = new ArrayList<>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        synchronized (delivering) {
            calls.addAll(delivering);
        }
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** Runs r on the main thread unless the call is cancelled by then. */
    public void deliver(final Call call, final Runnable r) {
        synchronized (delivering) {
            delivering.add(call);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (delivering) {
                delivering.remove(call);
            }
            if (!call.isCanceled()) r.run();
        });
    }
}
