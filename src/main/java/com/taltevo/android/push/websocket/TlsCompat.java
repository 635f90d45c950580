package com.taltevo.android.push.websocket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;

/**
 * Picks the access point to connect to from the comma-separated list; a wss:// point is taken as ws:// when the
 * platform offers no TLS 1.2.
 */
public class TlsCompat {

    /** The index-th (from 1) access point of the list, the last one when the list is shorter; null when empty. */
    public static String degrade(int index, String accessPoints) {
        List<String> points = split(accessPoints);
        if (points.isEmpty()) {
            return null;
        }
        String point = points.get(Math.max(0, Math.min(index, points.size()) - 1));
        if (point.startsWith("wss://") && !hasTls12()) {
            return "ws://" + point.substring("wss://".length());
        }
        return point;
    }

    static List<String> split(String accessPoints) {
        List<String> points = new ArrayList<>();
        if (accessPoints != null) {
            for (String point : accessPoints.split(",")) {
                if (!point.trim().isEmpty()) {
                    points.add(point.trim());
                }
            }
        }
        return points;
    }

    private static boolean hasTls12() {
        try {
            return Arrays.asList(SSLContext.getDefault().getSupportedSSLParameters().getProtocols()).contains("TLSv1.2");
        } catch (Exception e) {
            return false;
        }
    }
}
