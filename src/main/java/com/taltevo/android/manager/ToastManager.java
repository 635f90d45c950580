/*
 * Shows short or long toasts from text or a string resource; every short variant ends in
 * showToastShort.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {

    public static void show(Context context, String msg) {
        showToastShort(context, msg);
    }

    public static void show(Context context, int resId) {
        // The resource id is turned into text with the given context before the toast is made.
        showToastShort(context, context.getString(resId));
    }

    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastShort(Context context, int resId) {
        showToastShort(context, context.getString(resId));
    }

    /**
     * The one variant that uses LENGTH_LONG.
     */
    public static void showToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void toast(Context context, String msg) {
        showToastShort(context, msg);
    }
}
