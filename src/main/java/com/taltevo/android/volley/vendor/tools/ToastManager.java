/*
 * Shows text as a short toast through the application context, so the toast does not keep the
 * calling activity alive.
 */
package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast. */
public class ToastManager {

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
