/*
 * Detects MIUI by reading a system property through reflection on the platform's SystemProperties
 * class.
 */
package com.taltevo.android.tools;

import android.text.TextUtils;

public class OSUtils {

    /** Xiaomi's MIUI sets this system property. */
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    public static boolean isMIUI() {
        // True only when the property is non-null and non-empty.
        return !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
