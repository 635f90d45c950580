/*
 * Probes each saved push access point with a plain TCP connect and saves the list back with the
 * reachable points first, so later connections try a working point first. startCheck blocks for up
 * to 3 s per point and must run off the main thread.
 */
package com.taltevo.android.push.websocket;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Tries each push access point and saves the list with the reachable ones first, so the next connection
 * takes a working one. Blocks: run it off the main thread.
 */
public class AccessPointChecker {

    private static final String TAG = "AccessPointChecker";
    private static final int TIMEOUT_MS = 3000;

    private final Context mContext;

    public AccessPointChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    public void startCheck() {
        List<String> reachable = new ArrayList<>();
        List<String> unreachable = new ArrayList<>();
        // split drops blank entries, so an empty or missing setting gives no probes at all.
        for (String point : TlsCompat.split(LocalPreferences.getAccessPoints(mContext))) {
            (isReachable(point) ? reachable : unreachable).add(point);
        }
        // Reachable points come first and unreachable ones after, each group in its saved order.
        // Example: a,b,c with only b reachable are saved as b,a,c.
        reachable.addAll(unreachable);
        ELog.d(TAG, "access points: " + reachable);
        // When there are no points, the setting is left as it was.
        if (!reachable.isEmpty()) {
            LocalPreferences.saveAccessPoints(mContext, TextUtils.join(",", reachable));
        }
    }

    private static boolean isReachable(String point) {
        try (Socket socket = new Socket()) {
            URI uri = new URI(point);
            int port = uri.getPort() != -1 ? uri.getPort() : ("wss".equals(uri.getScheme()) ? 443 : 80);
            socket.connect(new InetSocketAddress(uri.getHost(), port), TIMEOUT_MS);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
