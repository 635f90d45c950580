package com.taltevo.android.testing;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * For the test JVM (surefire's listener): the handler of last resort that a device's runtime has, put back before
 * each test, where the test's app start chains its CrashHandler and Bugly to it. Without it the chain left by the
 * tests before (CrashHandler and Bugly live on across tests) loops back, and Bugly then calls System.exit(1), which
 * ended the whole run when a test's background task outlived the test (a cache read after the test closed the
 * database). This handler prints the exception instead.
 */
public class UncaughtExceptionReporter extends RunListener {

    private static final Thread.UncaughtExceptionHandler PRINTER = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            System.err.println("Exception in thread \"" + thread.getName() + "\"");
            e.printStackTrace();
        }
    };

    @Override
    public void testStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(PRINTER);
    }
}
