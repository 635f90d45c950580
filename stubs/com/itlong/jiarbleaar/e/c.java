/*
 * Stand-in for the log helper of ITLONG's Bluetooth door-access SDK (a vendor AAR that isn't served); the app calls
 * c.a(tag, message) as a debug log. Writes to the Android log.
 */
package com.itlong.jiarbleaar.e;

import android.util.Log;

public class c {

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
