/*
 * Wraps android.util.Log behind static switches. Every d, i, w and e call checks sLoggable first
 * and drops the line when it is false, so setLoggable can silence all output at once. The module
 * overloads put the module number in brackets before the text: module 3 with "ok" logs "[3] ok".
 * sNetworkLoggable is only stored and returned here.
 */
package com.taltevo.android.developer;

import android.util.Log;

/**
 * The app's log. The int argument names the module a line comes from (2 browser devices, 3 push).
 */
public class ELog {

    private static boolean sLoggable = true;
    private static boolean sNetworkLoggable = true;

    public static boolean isLoggable() {
        return sLoggable;
    }

    public static boolean isNetworkLoggable() {
        return sNetworkLoggable;
    }

    public static void setLoggable(boolean loggable, boolean networkLoggable) {
        sLoggable = loggable;
        sNetworkLoggable = networkLoggable;
    }

    public static void d(String tag, String msg) {
        // String.valueOf logs a null message as the text "null" rather than handing null to Log.
        if (sLoggable) Log.d(tag, String.valueOf(msg));
    }

    public static void d(int module, String tag, String msg) {
        d(tag, "[" + module + "] " + msg);
    }

    public static void i(String tag, String msg) {
        if (sLoggable) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (sLoggable) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (sLoggable) Log.e(tag, String.valueOf(msg));
    }

    public static void e(int module, String tag, String msg) {
        e(tag, "[" + module + "] " + msg);
    }
}
