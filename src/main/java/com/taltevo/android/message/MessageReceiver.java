package com.taltevo.android.message;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes message queries to the message app registered under each app id (1 is the user's own
 * messages, the app id PushService fetches).
 */
public class MessageReceiver {

    public interface OnMessageListener {
        /** Asked to fetch the messages of appId now. */
        void onQueryMessage(long appId);
    }

    private final Map<Long, OnMessageListener> mListeners = new ConcurrentHashMap<Long, OnMessageListener>();

    public MessageReceiver(Context context) {
    }

    public void addMessageListener(long appId, OnMessageListener listener) {
        mListeners.put(appId, listener);
    }

    public void queryMessage(long appId) {
        OnMessageListener listener = mListeners.get(appId);
        if (listener != null) {
            listener.onQueryMessage(appId);
        }
    }
}
