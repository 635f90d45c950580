/*
 * Reads and writes boolean settings in the app's private SharedPreferences file "aiui_settings",
 * fetching that file through the injected Context on every call.
 */
package com.taltevo.android.chat.repository;

import android.content.Context;
import android.content.SharedPreferences;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The chat's local settings storage. DaggerAppComponent builds it.
 */
@Singleton
public class Storage {
    private final Context mContext;

    @Inject
    public Storage(Context context) {
        mContext = context;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() saves to disk in the background and returns at once, but a getBoolean in this
        // process sees the new value immediately.
        prefs().edit().putBoolean(key, value).apply();
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences("aiui_settings", Context.MODE_PRIVATE);
    }
}
