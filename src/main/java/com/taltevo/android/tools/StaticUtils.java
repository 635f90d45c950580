package com.taltevo.android.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.TypedValue;
import android.webkit.CookieManager;

import com.taltevo.android.build.BuildConfigs;
import com.taltevo.android.preferences.LocalPreferences;

/**
 * App-wide values: the servers from the build's settings, the app's version, the device and the session.
 */
public class StaticUtils {

    private static Context sContext;
    private static String sSessionId = "";

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        sSessionId = LocalPreferences.getString(sContext, LocalPreferences.KEY_SESSION_ID, "");
        setSessionCookie();
    }

    public static String getServerBase() {
        return LocalPreferences.getString(sContext, LocalPreferences.KEY_SERVER_BASE,
                BuildConfigs.getInstance(sContext).serverBase);
    }

    public static String getPayServerBase() {
        return BuildConfigs.getInstance(sContext).payServerBase;
    }

    public static long currentPaymentPlatform() {
        return BuildConfigs.getInstance(sContext).paymentPlatform;
    }

    public static String getUserAgent() {
        return "Taltevo/" + getVersionName() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** The device's id: the one the app made and saved on its first start. */
    public static String getIMEI() {
        return LocalPreferences.getDeviceID(sContext);
    }

    private static PackageInfo packageInfo() {
        try {
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getVersion() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static boolean isDebuggable() {
        return (sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getSessionId() {
        return sSessionId;
    }

    /** Sets the session, saved beside the logged-in uid so that it outlives a restart. */
    public static void setSessionId(String sessionId) {
        sSessionId = sessionId;
        LocalPreferences.saveString(sContext, LocalPreferences.KEY_SESSION_ID, sessionId);
        setSessionCookie();
    }

    /** Gives web pages' requests to the app's server the session as the app's own send it (cookie "token"); when
     * logged out, the cookie is emptied. */
    private static void setSessionCookie() {
        CookieManager.getInstance().setCookie(getServerBase(), "token=" + sSessionId);
    }

    public static int dpToPixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                sContext.getResources().getDisplayMetrics());
    }
}
