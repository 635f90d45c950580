/*
 * Stand-in for Xiaomi's MI push client SDK (not served by any registry). Push vendors are not
 * rebuilt: registering reaches no push server, and no message ever arrives through it.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context) {
    }
}
