/*
 * Turns every broadcast it receives into a local BROADCAST_ACTION broadcast for PushService: its
 * own alarm action becomes ActionType.alarm and any other action becomes kick.
 */
package com.taltevo.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.developer.ELog;

public class SystemStateReceiver extends BroadcastReceiver {

    private static final String TAG = "SystemStateReceiver";
    public final static String BROADCAST_ACTION = "com.taltevo.android.alarm";

    @Override
    public void onReceive(Context context, Intent received) {
        Intent intent = new Intent(PushService.BROADCAST_ACTION);
        if (SystemStateReceiver.BROADCAST_ACTION.equals(received.getAction())) {
            intent.putExtra(PushService.ACTION_TYPE, PushService.ActionType.alarm);
            ELog.d(3, TAG, " alarm ");
        }else{
            intent.putExtra(PushService.ACTION_TYPE, PushService.ActionType.kick);
            ELog.d(3, TAG, " kick ");
        }
        // The local broadcast only reaches PushService while its innerReceiver is registered; if
        // the service is not running, nothing receives it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
