package com.taltevo.android.core.threadpool;

/**
 * The pending result of a job submitted to a {@link ThreadPool}.
 */
public interface Future<T> {
    /** Asks the job to stop; the job sees it through {@link ThreadPool.JobContext#isCancelled()}. */
    void cancel();

    boolean isCancelled();

    boolean isDone();

    /** Waits for the job and returns its result (null if it failed). */
    T get();
}
