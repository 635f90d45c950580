package com.taltevo.android.browser.utils;

import android.content.Context;
import android.net.Uri;

import com.taltevo.android.browser.BrowserPerferences;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.volley.VolleyTrigger;

/**
 * The sites whose disclaimer the user accepted (by host), kept in LocalPreferences under
 * BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, one host a line.
 */
public class WebUtils {

    public static boolean isDisclaimerAccepted(String url) {
        String host = host(url);
        Context context = VolleyTrigger.getContext();
        if (host == null || context == null) {
            return false;
        }
        String accepted = LocalPreferences.getString(context, BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
        for (String line : accepted.split("\n")) {
            if (line.equals(host)) {
                return true;
            }
        }
        return false;
    }

    public static void setDisclaimerAccepted(String url) {
        String host = host(url);
        Context context = VolleyTrigger.getContext();
        if (host == null || context == null || isDisclaimerAccepted(url)) {
            return;
        }
        String accepted = LocalPreferences.getString(context, BrowserPerferences.KEY_DISCLAIMER_ACCEPTED, "");
        LocalPreferences.saveString(context, BrowserPerferences.KEY_DISCLAIMER_ACCEPTED,
                accepted.isEmpty() ? host : accepted + "\n" + host);
    }

    private static String host(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }
}
