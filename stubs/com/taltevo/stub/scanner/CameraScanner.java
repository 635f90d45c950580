/*
 * Stand-in for the QR scanner's camera decoder (a camera is not to be had here): it records each scan it
 * is asked for and, with no camera frame to decode, answers that nothing was read.
 */
package com.taltevo.stub.scanner;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

public class CameraScanner {

    public interface Callback {
        void onDecoded(String text, int type);

        void onNothingRead();
    }

    private static final AtomicInteger SCANS = new AtomicInteger();

    public static void scan(Activity activity, Callback callback) {
        SCANS.incrementAndGet();
        callback.onNothingRead();
    }

    public static int scans() {
        return SCANS.get();
    }
}
