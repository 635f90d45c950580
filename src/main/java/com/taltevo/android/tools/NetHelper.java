package com.taltevo.android.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state. After resume() it follows the connectivity broadcasts.
 */
public class NetHelper {

    private final Context mContext;
    private volatile boolean mConnected;
    private BroadcastReceiver mReceiver;

    public NetHelper(Context context) {
        mContext = context.getApplicationContext();
        mConnected = isNetworkConnected(mContext);
    }

    public synchronized void resume() {
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mConnected = isNetworkConnected(context);
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mConnected = isNetworkConnected(mContext);
    }

    public boolean isConnected() {
        return mConnected;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile", another type's name in lower case, or "none" when not connected. */
    public String getCurrentNetworkType() {
        NetworkInfo info = getActiveNetworkInfo(mContext);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return info.getTypeName().toLowerCase();
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
