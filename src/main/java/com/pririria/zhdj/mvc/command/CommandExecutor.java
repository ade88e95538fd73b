/*
 * Keeps a process-wide map from keys to command classes and runs each enqueued command on one
 * background thread, in the order it was enqueued. A fresh instance of the class is made for each
 * request, and its result or exception is posted to the main looper, where the listener's
 * onSuccess or onFailure runs.
 */
package com.pririria.zhdj.mvc.command;

import android.os.Handler;
import android.os.Looper;

import com.pririria.zhdj.exception.NoSuchCommandException;
import com.pririria.zhdj.mvc.common.IResponseListener;
import com.pririria.zhdj.mvc.common.Request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs registered commands one at a time on a worker thread and answers on the main thread. */
public class CommandExecutor {

    private static final CommandExecutor instance = new CommandExecutor();
    /**
     * ConcurrentHashMap rejects null keys and null classes, so registering with either one throws.
     */
    private final Map<String, Class<? extends ICommand>> commands = new ConcurrentHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static CommandExecutor getInstance() {
        return instance;
    }

    public void registerCommand(String key, Class<? extends ICommand> clazz) {
        commands.put(key, clazz);
    }

    public void unregisterCommand(String key) {
        commands.remove(key);
    }

    public void enqueueCommand(String key, Request request, IResponseListener listener)
            throws NoSuchCommandException {
        // The class is looked up at this point, so unregistering the key after this call does not
        // stop the command already queued.
        Class<? extends ICommand> clazz = commands.get(key);
        if (clazz == null) {
            throw new NoSuchCommandException(key);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        worker.execute(() -> {
            try {
                // Construction failures, such as the lack of a public no-argument constructor, are
                // caught below and reach onFailure.
                Object response = clazz.newInstance().execute(request);
                handler.post(() -> listener.onSuccess(response));
            } catch (Exception e) {
                handler.post(() -> listener.onFailure(e));
            }
        });
    }
}
