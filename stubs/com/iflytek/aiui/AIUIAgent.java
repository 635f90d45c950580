/*
 * Stand-in for the iFlytek AIUI SDK's agent (com.iflytek.aiui, not served; the real one sends the
 * sound or text to iFlytek's cloud). No speech is recognised and no meaning is understood: a text
 * written to the agent (CMD_WRITE, data_type=text) comes back as its nlp result, the text itself
 * with no semantic slots, in the SDK's result event shape. Recording only changes state (state
 * WORKING, record started/stopped events): no sound is transcribed. Events come on the main thread.
 */
package com.iflytek.aiui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class AIUIAgent {
    private static final int CMD_WRITE = 2;
    private static final int CMD_WAKEUP = 7;
    private static final int CMD_START_RECORD = 22;
    private static final int CMD_STOP_RECORD = 23;
    private static final int STATE_READY = 2;
    private static final int STATE_WORKING = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AIUIListener listener;
    private boolean recording;
    private int sid;

    private AIUIAgent(AIUIListener listener) {
        this.listener = listener;
    }

    /** Null when the parameters are not a JSON object (the SDK refuses them). */
    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        try {
            new JSONObject(params);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
        AIUIAgent agent = new AIUIAgent(listener);
        agent.post(new AIUIEvent(3, STATE_READY, 0, "", new Bundle()));
        return agent;
    }

    public void sendMessage(AIUIMessage message) {
        switch (message.msgType) {
            case CMD_WAKEUP:
                post(new AIUIEvent(3, STATE_WORKING, 0, "", new Bundle()));
                post(new AIUIEvent(4, 0, 0, "", new Bundle()));
                break;
            case CMD_START_RECORD:
                if (!recording) {
                    recording = true;
                    post(new AIUIEvent(11, 0, 0, "", new Bundle()));
                }
                break;
            case CMD_STOP_RECORD:
                if (recording) {
                    recording = false;
                    post(new AIUIEvent(12, 0, 0, "", new Bundle()));
                }
                break;
            case CMD_WRITE:
                if (message.data != null && param(message.params, "data_type").equals("text")) {
                    post(result(new String(message.data, StandardCharsets.UTF_8), param(message.params, "tag")));
                }
                break;
            default:
                break;
        }
    }

    public void destroy() {
        listener = null;
        recording = false;
    }

    private AIUIEvent result(String text, String tag) {
        Bundle data = new Bundle();
        try {
            JSONObject intent = new JSONObject().put("text", text).put("rc", 4);
            data.putByteArray("0", new JSONObject().put("intent", intent).toString().getBytes(StandardCharsets.UTF_8));
            data.putString("sid", "sid" + (++sid));
            data.putString("tag", tag);
            JSONObject item = new JSONObject()
                    .put("params", new JSONObject().put("sub", "nlp"))
                    .put("content", new JSONArray().put(new JSONObject().put("cnt_id", "0")));
            return new AIUIEvent(1, 0, 0, new JSONObject().put("data", new JSONArray().put(item)).toString(), data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String param(String params, String key) {
        if (params != null) {
            for (String pair : params.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equals(key)) {
                    return pair.substring(eq + 1).trim();
                }
            }
        }
        return "";
    }

    private void post(final AIUIEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AIUIListener current = listener;
                if (current != null) {
                    current.onEvent(event);
                }
            }
        });
    }
}
