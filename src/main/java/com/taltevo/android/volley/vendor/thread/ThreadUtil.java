package com.taltevo.android.volley.vendor.thread;

import android.os.AsyncTask;

/** Runs AsyncTasks side by side on the shared pool (not one after another). */
public class ThreadUtil {

    @SafeVarargs
    public static <Params> void executeAsyncTask(AsyncTask<Params, ?, ?> task, Params... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
