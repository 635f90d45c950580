package com.taltevo.android.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.push.PushService;

/**
 * Controls the message client's connection, which is PushService's.
 */
public class ClientController {

    private final Context mContext;

    public ClientController(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Drops the connection: at once, the push service stopped, when force (on log-off); otherwise
     * after the push service's keep time, as when the app leaves the foreground.
     */
    public void disconnect(boolean force) {
        if (force) {
            TaltevoApp.getInstance().stopPushService();
            return;
        }
        Intent intent = new Intent(PushService.BROADCAST_ACTION);
        intent.putExtra(PushService.ACTION_TYPE, PushService.ActionType.appInactive);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
