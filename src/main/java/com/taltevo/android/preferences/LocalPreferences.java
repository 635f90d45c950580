/*
 * Static helpers over one MODE_PRIVATE SharedPreferences file opened through the application
 * context. Every write uses apply, so later reads see the value at once while the disk write
 * happens in the background. The uid doubles as the login flag, and offLine clears it together
 * with the session.
 */
package com.taltevo.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.build.BuildConfigs;

import java.util.UUID;

/**
 * The app's saved state: the logged-in user, the device id and the settings that screens keep.
 */
public class LocalPreferences {

    public static final String PREF_NAME = "local_preferences";
    public static final String KEY_UID = "key_uid";
    public static final String KEY_SESSION_ID = "key_session_id";
    public static final String KEY_DEVICE_ID = "key_device_id";
    public static final String KEY_SERVER_BASE = "key_server_base";
    public static final String KEY_ACCESS_POINTS = "key_access_points";

    private static SharedPreferences prefs(Context context) {
        // The application context keeps callers from tying the preferences to a short-lived
        // Activity.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getUid(Context context) {
        return prefs(context).getLong(KEY_UID, 0L);
    }

    public static void saveUid(Context context, long uid) {
        prefs(context).edit().putLong(KEY_UID, uid).apply();
    }

    public static boolean isLoggedIn(Context context) {
        // A missing uid reads as 0, so 0 means logged out.
        return getUid(context) != 0L;
    }

    /** Forgets the logged-in user and the session. */
    public static void offLine(Context context) {
        // Only the uid and session go; the device id, server base and access points stay.
        prefs(context).edit().remove(KEY_UID).remove(KEY_SESSION_ID).apply();
    }

    public static String getDeviceID(Context context) {
        String id = prefs(context).getString(KEY_DEVICE_ID, null);
        // Created once as a random UUID and stored, so later calls return the same id until the
        // data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs(context).edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /** The push server's access points, comma-separated, best first: as last checked, else the setting pushAccessPoints. */
    public static String getAccessPoints(Context context) {
        // The build's default applies only while no value has been saved.
        return prefs(context).getString(KEY_ACCESS_POINTS, BuildConfigs.getInstance(context).pushAccessPoints);
    }

    public static void saveAccessPoints(Context context, String accessPoints) {
        prefs(context).edit().putString(KEY_ACCESS_POINTS, accessPoints).apply();
    }
}
