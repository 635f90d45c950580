/*
 * Vibrates the device once for the given number of milliseconds, and does nothing when there is no
 * vibrator service or the device lacks vibrator hardware.
 */
package com.taltevo.android.oa.base.utils;

import android.content.Context;
import android.os.Vibrator;

/** Short vibrations that confirm an action. */
public class OAVibratorUtils {

    public static void vibrator(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
