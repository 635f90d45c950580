/*
 * Base for events that script can listen to. Subclasses supply start and stop hooks plus a JSON
 * form, and call notifyEventListener when the event fires. startListen and stopListen check
 * isListening, so repeated calls run each hook once per change of state.
 */
package com.taltevo.android.browser.event;

import android.content.Context;

import org.json.JSONObject;

public abstract class BaseEvent {
    public interface OnEventListener {
        void onEvent(BaseEvent event);
    }

    protected String name;
    protected OnEventListener onEventListener;
    protected Context context;
    private boolean isListening;

    public BaseEvent(String name, Context context){
        this.name = name;
        this.context = context;
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    public OnEventListener getOnEventListener() {
        return onEventListener;
    }

    public String getName() {
        return name;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onStartListen();

    public abstract void onStopListen();

    public abstract JSONObject createJson();

    public final void startListen() {
        if(isListening) return;
        else onStartListen();
        // Set only after onStartListen returns, so if the hook throws, the flag stays false and a
        // later startListen tries again.
        isListening = true;
    }

    public final void stopListen() {
        if(isListening) {
            onStopListen();
            isListening = false;
        }
    }

    /**
     * Does nothing when no listener has been set.
     */
    protected final void notifyEventListener() {
        if(this.onEventListener != null) {
            this.onEventListener.onEvent(this);
        }
    }
}
