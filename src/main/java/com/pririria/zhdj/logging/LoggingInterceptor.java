/*
 * An OkHttp interceptor that logs each request line before sending it, then the response status,
 * URL and elapsed time, adding headers and the body as the level rises. It can only be built
 * through its Builder, whose defaults are logging off, BASIC level, DEBUG priority and the tags
 * Request and Response.
 */
package com.pririria.zhdj.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each call (line, then headers, then body, by level) at the android.util.Log priority given. */
public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // loggable defaults to false, so a Builder without loggable(true) passes every call
        // through untouched.
        if (!builder.loggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = builder.level != Level.BASIC;
        // Logged before proceeding, so a call that throws leaves only this line, and the exception
        // still reaches the caller.
        Log.println(builder.type, builder.requestTag, request.method() + " " + request.url()
                + (headers ? "\n" + request.headers() : ""));
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        String text = response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1000000 + "ms)";
        if (headers) {
            text += "\n" + response.headers();
        }
        if (builder.level == Level.BODY) {
            // peekBody copies up to 1 MiB without consuming the response, so the caller can still
            // read the full body.
            text += "\n" + response.peekBody(1024 * 1024).string();
        }
        Log.println(builder.type, builder.responseTag, text);
        return response;
    }

    public static class Builder {

        private boolean loggable;
        private Level level = Level.BASIC;
        private int type = Log.DEBUG;
        private String requestTag = "Request";
        private String responseTag = "Response";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** An android.util.Log priority, e.g. 4 = Log.INFO. */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
