/*
 * Stores ints in one private SharedPreferences file, always opened through the application
 * context.
 */
package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.content.SharedPreferences;

/** Small values the web pages' APIs keep between calls. */
public class Preferences {

    private static final String NAME = "vendor_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveInt(Context context, String key, int value) {
        // apply() writes to disk in the background, while getInt sees the new value at once.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }
}
