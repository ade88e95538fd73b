package com.pririria.zhdj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import stubserver.StubServer;

/** Test support: the stub backend in-process, and waiting for OkGo's answers on the main looper. */
public final class Backend {
    private static StubServer server;
    private static OkHttpClient online;

    private Backend() {
    }

    /** Starts the stub server once per JVM and points HttpUrlCode at it (before HttpUrlCode loads). */
    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("zhdj.server", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads, then post to it). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until OkGo has no call left, then runs the answers posted to the main looper. */
    public static void settle() {
        Dispatcher d = OkGo.getInstance().getOkHttpClient().dispatcher();
        await(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Until restore(), OkGo's calls get this body as the server's answer; with null they fail as with no connection. */
    public static void answer(String body) {
        if (online == null) online = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(online.newBuilder().addInterceptor(chain -> {
            if (body == null) throw new IOException("offline");
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }).build());
    }

    public static void restore() {
        OkGo.getInstance().setOkHttpClient(online);
        online = null;
    }
}
