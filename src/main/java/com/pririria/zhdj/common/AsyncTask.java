/*
 * A small asynchronous task. onPreExecute runs synchronously on the calling thread, then
 * doInBackground runs on a new thread, and its result is posted to onPostExecute on the main
 * looper.
 */
package com.pririria.zhdj.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs doInBackground on a new thread; onPreExecute runs on the caller, onPostExecute on the main looper.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        // Completes before the background thread starts.
        onPreExecute();
        // Bound to the main looper, so onPostExecute runs on the main thread whatever thread
        // called execute.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each execute starts its own thread; there is no pool and no cancellation.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If this throws, the thread ends and onPostExecute is never posted.
                final Result result = doInBackground(params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }).start();
        // Returns itself so calls can be chained.
        return this;
    }
}
