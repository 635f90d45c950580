/*
 * Reads and writes app settings in one private SharedPreferences file, each method opening it
 * fresh through the application context.
 */
package com.taltevo.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the web cache version, the notification switches, the launchpad guide flag
 * and values saved under a key of their own.
 */
public class SharedPreferenceManager {

    /**
     * Every key below lives in this one file, so changing its name would leave values saved under
     * the old name unread.
     */
    private static final String PREF_NAME = "shared_preference_manager";
    private static final String KEY_JS_CACHE_VERSION = "key_js_cache_version";
    private static final String KEY_NOTIFICATION_VOICE = "key_notification_voice";
    private static final String KEY_NOTIFICATION_VIBRATION = "key_notification_vibration";
    private static final String KEY_LAUNCHPAD_SCENE_CONFIG = "key_launchpad_scene_config";

    /**
     * Going through the application context lets any Context be passed without this method keeping
     * an activity.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key has never been saved.
     */
    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveJsCacheVersion(Context context, String version) {
        // apply() writes to disk in the background, while later reads see the new value at once.
        prefs(context).edit().putString(KEY_JS_CACHE_VERSION, version).apply();
    }

    public static boolean getNotificationVoice(Context context) {
        // Voice and vibration both read as on until a false value is saved.
        return prefs(context).getBoolean(KEY_NOTIFICATION_VOICE, true);
    }

    public static void saveNotificationVoice(Context context, boolean on) {
        prefs(context).edit().putBoolean(KEY_NOTIFICATION_VOICE, on).apply();
    }

    public static boolean getNotificationVibraton(Context context) {
        return prefs(context).getBoolean(KEY_NOTIFICATION_VIBRATION, true);
    }

    public static void saveNotificationVibration(Context context, boolean on) {
        prefs(context).edit().putBoolean(KEY_NOTIFICATION_VIBRATION, on).apply();
    }

    public static boolean getLaunchpadSceneConfig(Context context) {
        // The launchpad guide flag reads as false until a value is saved.
        return prefs(context).getBoolean(KEY_LAUNCHPAD_SCENE_CONFIG, false);
    }
}
