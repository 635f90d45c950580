/*
 * Runs background jobs on four daemon threads at background priority. Each submit wraps the job in
 * a Worker, which is at once the executor's Runnable, the caller's Future and the job's
 * JobContext. Cancelling only sets a flag, which the job may poll; the thread is not interrupted.
 * When the job ends, the result and done flag are set under the worker's lock and waiting get()
 * callers are woken. Then the optional listener runs on the same pool thread.
 */
package com.taltevo.android.core.threadpool;

import android.os.Process;

import com.taltevo.android.developer.ELog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's pool for background jobs (one per app, from TaltevoApp.getThreadPool()).
 */
public class ThreadPool {
    private static final String TAG = "ThreadPool";
    /**
     * At most four jobs run at once; the rest wait in the fixed pool's unbounded queue.
     */
    private static final int POOL_SIZE = 4;

    public interface Job<T> {
        T run(JobContext jc);
    }

    public interface JobContext {
        boolean isCancelled();
    }

    private final ExecutorService mExecutor;

    public ThreadPool() {
        mExecutor = Executors.newFixedThreadPool(POOL_SIZE, new ThreadFactory() {
            // Numbers threads from 1, so names run thread-pool-1 to thread-pool-4 unless a thread
            // dies and is replaced.
            private final AtomicInteger mCount = new AtomicInteger();

            @Override
            public Thread newThread(final Runnable r) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The priority is set inside the new thread, because setThreadPriority
                        // without a thread id changes the calling thread.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        r.run();
                    }
                }, "thread-pool-" + mCount.incrementAndGet());
                // Daemon threads don't keep the process's JVM alive by themselves.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Without a listener, only get() or isDone() report completion.
     */
    public <T> Future<T> submit(Job<T> job) {
        return submit(job, null);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener) {
        Worker<T> worker = new Worker<T>(job, listener);
        mExecutor.execute(worker);
        return worker;
    }

    private static class Worker<T> implements Runnable, Future<T>, JobContext {
        private final Job<T> mJob;
        private final FutureListener<T> mListener;
        /**
         * Volatile because cancel() runs on other threads while run() reads this without the lock.
         */
        private volatile boolean mCancelled;
        /**
         * mDone and mResult are guarded by the worker's own monitor.
         */
        private boolean mDone;
        private T mResult;

        Worker(Job<T> job, FutureListener<T> listener) {
            mJob = job;
            mListener = listener;
        }

        @Override
        public void run() {
            T result = null;
            // A job cancelled before it starts never runs, yet it still finishes with a null
            // result and calls the listener.
            if (!mCancelled) {
                try {
                    result = mJob.run(this);
                } catch (Throwable t) {
                    // A thrown job is logged and treated as a null result, so get() can't tell a
                    // failure from a job that returned null.
                    ELog.w(TAG, "job failed: " + t);
                }
            }
            // Writing under the lock that get() waits on lets a woken get() see the result.
            synchronized (this) {
                mResult = result;
                mDone = true;
                notifyAll();
            }
            // The listener runs outside the lock on the pool thread, so a slow listener holds one
            // of the four threads.
            if (mListener != null) {
                mListener.onFutureDone(this);
            }
        }

        @Override
        public void cancel() {
            mCancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return mCancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return mDone;
        }

        @Override
        public synchronized T get() {
            // Loops on mDone to cope with spurious wakeups.
            while (!mDone) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and null returned without waiting further;
                    // the job keeps running.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return mResult;
        }
    }
}
