// Stand-in for the iFlytek AIUI voice engine's agent (the SDK and its cloud are not served). It does
// not rebuild the engine: it keeps the engine's states and answers by a simple rule of its own, so
// that the app's code runs. The command and event numbers are those the app's callers use:
//   commands: 2 write (data_type=text: the text is "understood"; data_type=audio: recorded audio),
//             7 wake up, 8 back to sleep, 22 start recording, 23 stop recording.
//   events:   1 result, 3 state (arg1 1 idle, 2 ready, 3 working), 4 woken up, 5 asleep,
//             6 voice activity (arg1 0 begin, 1 volume in arg2, 2 end), 11 recording started, 12 stopped.
// A written text gets an "nlp" result whose intent holds the text and, as the answer, the text
// acknowledged ("收到：" + text). Recorded audio cannot be transcribed here: stopping a recording
// gives an "iat" result with an empty text, and a volume event per written audio block (its peak,
// 0-100). Events reach the listener later on the main thread, as the engine's do.
package com.iflytek.aiui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class AIUIAgent {
    private final AIUIListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState = 2;
    private boolean mRecording;
    private boolean mDestroyed;
    private int mResultId;

    private AIUIAgent(AIUIListener listener) {
        mListener = listener;
    }

    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        AIUIAgent agent = new AIUIAgent(listener);
        agent.post(new AIUIEvent(3, 2, 0, "", new Bundle()));
        return agent;
    }

    public void sendMessage(AIUIMessage message) {
        String params = message.params == null ? "" : message.params;
        switch (message.msgType) {
            case 7:
                setState(3);
                post(new AIUIEvent(4, 0, 0, "", new Bundle()));
                break;
            case 8:
                setState(2);
                post(new AIUIEvent(5, 0, 0, "", new Bundle()));
                break;
            case 22:
                if (!mRecording) {
                    mRecording = true;
                    post(new AIUIEvent(11, 0, 0, "", new Bundle()));
                    post(new AIUIEvent(6, 0, 0, "", new Bundle()));
                }
                break;
            case 23:
                if (mRecording) {
                    mRecording = false;
                    post(new AIUIEvent(12, 0, 0, "", new Bundle()));
                    post(new AIUIEvent(6, 2, 0, "", new Bundle()));
                    postResult("iat", "{\"text\":\"\"}");
                }
                break;
            case 2:
                if (params.contains("data_type=audio")) {
                    post(new AIUIEvent(6, 1, peak(message.data), "", new Bundle()));
                } else if (message.data != null) {
                    String text = new String(message.data, StandardCharsets.UTF_8);
                    postResult("nlp", answer(text));
                }
                break;
            default:
                break;
        }
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            post(new AIUIEvent(3, state, 0, "", new Bundle()));
        }
    }

    private static String answer(String text) {
        try {
            JSONObject intent = new JSONObject();
            intent.put("text", text);
            intent.put("rc", 0);
            intent.put("answer", new JSONObject().put("text", "收到：" + text));
            return new JSONObject().put("intent", intent).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The peak of 16-bit little-endian PCM as 0-100. */
    private static int peak(byte[] pcm) {
        int max = 0;
        for (int i = 0; pcm != null && i + 1 < pcm.length; i += 2) {
            max = Math.max(max, Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))));
        }
        return max * 100 / 32768;
    }

    private void postResult(String sub, String content) {
        String cntId = "cnt" + (++mResultId);
        Bundle data = new Bundle();
        data.putByteArray(cntId, content.getBytes(StandardCharsets.UTF_8));
        data.putString("sid", "sid" + mResultId);
        data.putString("tag", sub + "-tag");
        data.putLong("eos_rslt", 0);
        String info = "{\"data\":[{\"params\":{\"sub\":\"" + sub + "\"},\"content\":[{\"cnt_id\":\""
                + cntId + "\"}]}]}";
        post(new AIUIEvent(1, 0, 0, info, data));
    }

    private void post(AIUIEvent event) {
        mHandler.post(() -> {
            if (!mDestroyed) {
                mListener.onEvent(event);
            }
        });
    }
}
