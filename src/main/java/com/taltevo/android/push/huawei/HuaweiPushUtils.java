package com.taltevo.android.push.huawei;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;

/**
 * Huawei push. Off unless the setting KEY_ENABLE (LocalPreferences) turns it on; while it is on,
 * the app starts no PushService of its own.
 */
public class HuaweiPushUtils {

    public static final String KEY_ENABLE = "key_huawei_push_enable";

    public static boolean isPushEnable() {
        Context context = TaltevoApp.getContext();
        return context != null && LocalPreferences.getBoolean(context, KEY_ENABLE, false);
    }
}
