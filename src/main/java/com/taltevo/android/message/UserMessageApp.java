package com.taltevo.android.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.push.PushService;

/**
 * The user's messages (app id 1). They come through the push connection: PushService fetches them
 * once it is connected, and a broadcast with no action type kicks it to connect now.
 */
public class UserMessageApp implements MessageReceiver.OnMessageListener {

    private final Context mContext;

    public UserMessageApp(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void onQueryMessage(long appId) {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(PushService.BROADCAST_ACTION));
    }
}
