package com.taltevo.android.push.mipush;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.preferences.LocalPreferences;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * MI push. Off unless the setting KEY_ENABLE (LocalPreferences) turns it on; while it is on, the
 * app starts no PushService of its own.
 */
public class MIPushUtils {

    public static final String KEY_ENABLE = "key_mipush_enable";

    public static boolean isEnable() {
        Context context = TaltevoApp.getContext();
        return context != null && LocalPreferences.getBoolean(context, KEY_ENABLE, false);
    }

    public void init(Context context) {
        if (isEnable()) {
            MiPushClient.registerPush(context);
        }
    }
}
