/*
 * Keeps connectivity in a volatile flag, which a broadcast receiver refreshes once resume() has
 * registered it. Before that, isConnected asks ConnectivityManager on each call. The static
 * helpers query the active network or the network interfaces directly and need no instance.
 */
package com.taltevo.android.volley.vendor.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** The device's network state: connected or not (followed while resumed), Wi-Fi, and its IP address. */
public class NetStateHelper {

    private final Context mContext;
    private volatile boolean mConnected;
    private BroadcastReceiver mReceiver;

    public NetStateHelper(Context context) {
        // The application context, so that the registered receiver does not keep an activity
        // alive.
        mContext = context.getApplicationContext();
        mConnected = isNetworkConnected(mContext);
    }

    /** Starts following connectivity changes. */
    public void resume() {
        // A second resume does nothing, so the receiver is registered at most once.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The write is volatile so that isConnected sees it on other threads.
                mConnected = isNetworkConnected(context);
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Refreshes the flag now; otherwise a change between construction and registration would
        // go unseen until the next broadcast.
        mConnected = isNetworkConnected(mContext);
    }

    public boolean isConnected() {
        return mReceiver != null ? mConnected : isNetworkConnected(mContext);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a missing connectivity service and no active network count as disconnected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The device's first non-loopback IPv4 address, or "" when it has none. */
    public static String getIpAddress(Context context) {
        try {
            if (NetworkInterface.getNetworkInterfaces() == null) {
                return "";
            }
            // Interfaces and addresses are checked in enumeration order, and loopback and IPv6
            // addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // no interfaces
        }
        return "";
    }
}
