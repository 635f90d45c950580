package com.taltevo.android.core.threadpool;

/**
 * Told on the pool's thread when a job has finished, failed or been cancelled.
 */
public interface FutureListener<T> {
    void onFutureDone(Future<T> future);
}
