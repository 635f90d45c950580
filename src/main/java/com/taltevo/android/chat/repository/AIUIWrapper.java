/*
 * Keeps one AIUI agent and passes its events on to registered listeners. sendMessage creates the
 * agent lazily from AIUIConfigCenter's parameters and routes its callbacks to onEvent, which
 * records the latest state before notifying listeners. writeText reads that state to decide
 * whether to wake the engine first. destroy drops the agent and clears the state, so the next send
 * starts over with a new agent, and the static parseResult unpacks result events for listeners.
 */
package com.taltevo.android.chat.repository;

import android.content.Context;

import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.taltevo.android.chat.repository.config.AIUIConfigCenter;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The wrapper of the AIUI voice engine. DaggerAppComponent builds it. It makes the agent when a
 * command is first sent (again after destroy) and hands its events to every listener.
 */
@Singleton
public class AIUIWrapper {
    /**
     * Command, event and state codes sent to or compared with values from the AIUI engine; each
     * must match the engine's own numbering.
     */
    public static final int CMD_WRITE = 2;
    public static final int CMD_WAKEUP = 7;
    public static final int CMD_RESET_WAKEUP = 8;
    public static final int CMD_START_RECORD = 22;
    public static final int CMD_STOP_RECORD = 23;
    public static final int EVENT_RESULT = 1;
    public static final int EVENT_STATE = 3;
    public static final int EVENT_WAKEUP = 4;
    public static final int EVENT_SLEEP = 5;
    public static final int EVENT_VAD = 6;
    public static final int STATE_WORKING = 3;

    private final Context mContext;
    private final AIUIConfigCenter mAIUIConfigCenter;
    /**
     * Listeners are only added, and each event reaches all of them in the order they were added.
     */
    private final List<AIUIListener> mListeners = new ArrayList<>();
    /**
     * Null until the first sendMessage and again after destroy.
     */
    private AIUIAgent mAgent;
    /**
     * The arg1 of the latest state event, or 0 before any such event and after destroy.
     */
    private int mState;

    @Inject
    public AIUIWrapper(Context context, AIUIConfigCenter configCenter) {
        mContext = context;
        mAIUIConfigCenter = configCenter;
    }

    public void addListener(AIUIListener listener) {
        mListeners.add(listener);
    }

    public void sendMessage(AIUIMessage message) {
        if (mAgent == null) {
            // The agent's callbacks go to onEvent, so state tracking and listener dispatch start
            // only once some message has been sent.
            mAgent = AIUIAgent.createAgent(mContext, mAIUIConfigCenter.getAIUIParams(), this::onEvent);
        }
        mAgent.sendMessage(message);
    }

    public void writeText(String text) {
        // Example: right after creation mState is 0, so the first writeText sends CMD_WAKEUP and
        // then CMD_WRITE.
        if (mState != STATE_WORKING) {
            sendMessage(new AIUIMessage(CMD_WAKEUP, 0, 0, "", null));
        }
        // The text goes as UTF-8 bytes, with params marking it as text input.
        sendMessage(new AIUIMessage(CMD_WRITE, 0, 0, "data_type=text,tag=text-tag",
                text.getBytes(StandardCharsets.UTF_8)));
    }

    public boolean isWorking() {
        return mState == STATE_WORKING;
    }

    public void destroy() {
        // A destroy before any send, or a second destroy, does nothing.
        if (mAgent != null) {
            mAgent.destroy();
            mAgent = null;
            // The reset makes writeText wake the next agent before it writes.
            mState = 0;
        }
    }

    /** A result event's sub type ("iat", "nlp", ...) and content, or null for other events. */
    public static Object[] parseResult(AIUIEvent event) {
        try {
            // The payload's key is the cnt_id of the first content item in the first data entry,
            // and the bytes under that key are decoded as UTF-8 JSON.
            JSONObject data = new JSONObject(event.info).getJSONArray("data").getJSONObject(0);
            String cntId = data.getJSONArray("content").getJSONObject(0).getString("cnt_id");
            String content = new String(event.data.getByteArray(cntId), StandardCharsets.UTF_8);
            // Index 0 holds the sub type, or an empty string when params has no sub; index 1 holds
            // the parsed content.
            return new Object[]{data.getJSONObject("params").optString("sub"), new JSONObject(content)};
        } catch (Exception e) {
            // A missing key, bad JSON or null field all land here, so callers get null both for
            // other events and for malformed results.
            return null;
        }
    }

    private void onEvent(AIUIEvent event) {
        if (event.eventType == EVENT_STATE) {
            // The state is stored before listeners run, so a listener calling isWorking sees the
            // new value.
            mState = event.arg1;
        }
        // Iterating over a copy lets a listener register another one during dispatch without a
        // ConcurrentModificationException; the newly added listener first hears the next event.
        for (AIUIListener listener : new ArrayList<>(mListeners)) {
            listener.onEvent(event);
        }
    }
}
