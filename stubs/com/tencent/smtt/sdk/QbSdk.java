/*
 * Stand-in for Tencent X5's QbSdk (com.tencent.tbs:tbssdk, not served). The X5 browser core is not
 * rebuilt: no core is downloaded or loaded, so the app's web views stay on the system WebView and
 * the callback, when given, hears that the X5 view did not initialise.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
