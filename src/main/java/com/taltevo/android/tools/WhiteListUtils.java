package com.taltevo.android.tools;

import android.net.Uri;

/** Official pages: those served from the host of the app's own server (or a subdomain of it). */
public class WhiteListUtils {

    public static boolean isOfficial(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        String official = Uri.parse(StaticUtils.getServerBase()).getHost();
        if (host == null || official == null) {
            return false;
        }
        return host.equalsIgnoreCase(official) || host.toLowerCase().endsWith("." + official.toLowerCase());
    }
}
