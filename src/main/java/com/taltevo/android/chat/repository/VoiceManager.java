/*
 * Sends typed text and microphone recordings to the voice engine through AIUIWrapper, and turns
 * the engine's events into LiveData and stored chat messages. The constructor registers onEvent
 * with the wrapper. onEvent sends wake and sleep to mWakeUp, VAD volume to mVolume and results to
 * onResult. onResult stores recognised speech ("iat") as user messages. It stores "nlp" answers as
 * assistant messages, passes them to TTSManager and hands any song list to AIUIPlayer. mRecording
 * stops endSpeak and onChatResume from sending a second stop or start. mAskedAt, set when a
 * question goes out, gives each stored answer its response time.
 */
package com.taltevo.android.chat.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIMessage;
import com.taltevo.android.chat.repository.chat.ChatRepo;
import com.taltevo.android.chat.repository.chat.RawMessage;
import com.taltevo.android.chat.repository.config.AIUIConfigCenter;
import com.taltevo.android.chat.repository.player.AIUIPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Voice input and wake-up of the voice assistant. DaggerAppComponent builds it. Text and speech go
 * to the engine; the user's words and the engine's answers are stored through ChatRepo.
 */
@Singleton
public class VoiceManager {
    private final AIUIWrapper mAIUIWrapper;
    private final ChatRepo mChatRepo;
    private final AIUIConfigCenter mAIUIConfigCenter;
    private final TTSManager mTTSManager;
    private final AIUIPlayer mAIUIPlayer;
    private final MutableLiveData<Boolean> mWakeUp = new MutableLiveData<>();
    private final MutableLiveData<Integer> mVolume = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mActiveInteract = new MutableLiveData<>();
    /**
     * Set when a start-record command is sent and cleared by endSpeak or onChatDestroy; endSpeak
     * sends a stop only while it is set, onChatResume a start only while it is clear.
     */
    private boolean mRecording;
    /**
     * Wall-clock millis of the last question (text written or recording stopped); onResult
     * subtracts it from now, e.g. asked at 1000 and answered at 1850 gives a response time of 850.
     */
    private long mAskedAt;

    @Inject
    public VoiceManager(AIUIWrapper wrapper, ChatRepo chatRepo, AIUIConfigCenter configCenter, TTSManager ttsManager, AIUIPlayer player) {
        mAIUIWrapper = wrapper;
        mChatRepo = chatRepo;
        mAIUIConfigCenter = configCenter;
        mTTSManager = ttsManager;
        mAIUIPlayer = player;
        // Registered last, after every field onEvent reads has been assigned, because events can
        // arrive from here on.
        wrapper.addListener(this::onEvent);
    }

    public LiveData<Boolean> isWakeUpEnable() {
        return mAIUIConfigCenter.isWakeUpEnable();
    }

    public LiveData<Boolean> wakeUp() {
        return mWakeUp;
    }

    public LiveData<Integer> volume() {
        return mVolume;
    }

    /** False when the engine understood nothing of the last input. */
    public LiveData<Boolean> isActiveInteract() {
        return mActiveInteract;
    }

    public void sendText(String text) {
        // The user's message is stored before the engine gets the text, with the text's UTF-8
        // bytes as raw data, a unique key from nextTimestamp and response time 0.
        mChatRepo.addMessage(new RawMessage(RawMessage.FromType.USER, RawMessage.MsgType.TEXT,
                text.getBytes(StandardCharsets.UTF_8), text, mChatRepo.nextTimestamp(), 0));
        // Stamped before writeText so the answer's response time covers the whole round trip.
        mAskedAt = System.currentTimeMillis();
        mAIUIWrapper.writeText(text);
    }

    public void updateText(RawMessage message) {
        mChatRepo.updateMessage(message);
    }

    public void startSpeak() {
        // Any text being spoken is cleared before a new recording begins.
        mTTSManager.stop();
        // A wake-up command is sent only when isWorking() is false; the start-record command below
        // is sent either way.
        if (!mAIUIWrapper.isWorking()) {
            mAIUIWrapper.sendMessage(new AIUIMessage(AIUIWrapper.CMD_WAKEUP, 0, 0, "", null));
        }
        mAIUIWrapper.sendMessage(new AIUIMessage(AIUIWrapper.CMD_START_RECORD, 0, 0,
                "sample_rate=16000,data_type=audio", null));
        // Set even if a recording was already running, so one endSpeak sends a single stop.
        mRecording = true;
    }

    /** Ends a recording; the popup's dismissal and the release both call it, so a second call does nothing. */
    public void endSpeak() {
        if (mRecording) {
            mRecording = false;
            // The question time is taken when recording stops, so the response time counts from
            // the end of the user's speech.
            mAskedAt = System.currentTimeMillis();
            mAIUIWrapper.sendMessage(new AIUIMessage(AIUIWrapper.CMD_STOP_RECORD, 0, 0,
                    "sample_rate=16000,data_type=audio", null));
        }
    }

    /** In wake-word mode the engine listens while the chat shows. */
    public void onChatResume() {
        // Boolean.TRUE.equals treats an unset (null) switch as off; if a recording already runs,
        // no second start is sent.
        if (Boolean.TRUE.equals(isWakeUpEnable().getValue()) && !mRecording) {
            mAIUIWrapper.sendMessage(new AIUIMessage(AIUIWrapper.CMD_START_RECORD, 0, 0,
                    "sample_rate=16000,data_type=audio", null));
            mRecording = true;
        }
    }

    public void onChatPause() {
        // Only the speech is stopped; recording and the engine stay as they are.
        mTTSManager.stop();
    }

    /** Stops listening and releases the engine; safe to call again. */
    public void onChatDestroy() {
        // Cleared before the engine is released so a later endSpeak sends no stop to it.
        mRecording = false;
        mAIUIWrapper.destroy();
    }

    private void onEvent(AIUIEvent event) {
        switch (event.eventType) {
            case AIUIWrapper.EVENT_WAKEUP:
                mWakeUp.setValue(true);
                break;
            case AIUIWrapper.EVENT_SLEEP:
                mWakeUp.setValue(false);
                break;
            case AIUIWrapper.EVENT_VAD:
                // The volume is published from arg2 only for VAD events whose arg1 is 1; other VAD
                // events change nothing.
                if (event.arg1 == 1) {
                    mVolume.setValue(event.arg2);
                }
                break;
            case AIUIWrapper.EVENT_RESULT:
                // A non-null result is read as the sub type string at index 0 and the JSON content
                // at index 1; a null result is skipped.
                Object[] result = AIUIWrapper.parseResult(event);
                if (result != null) {
                    onResult((String) result[0], (JSONObject) result[1]);
                }
                break;
            default:
                break;
        }
    }

    private void onResult(String sub, JSONObject content) {
        // Empty recognised text marks the interaction inactive and stores nothing; other text is
        // stored as a user message as sendText does, but mAskedAt is left unchanged.
        if ("iat".equals(sub)) {
            String text = content.optString("text");
            if (TextUtils.isEmpty(text)) {
                mActiveInteract.setValue(false);
            } else {
                mChatRepo.addMessage(new RawMessage(RawMessage.FromType.USER, RawMessage.MsgType.TEXT,
                        text.getBytes(StandardCharsets.UTF_8), text, mChatRepo.nextTimestamp(), 0));
            }
        } else if ("nlp".equals(sub)) {
            JSONObject intent = content.optJSONObject("intent");
            // The answer is intent.answer.text; a missing intent or answer object gives "", which
            // takes the inactive branch below.
            String answer = intent == null ? "" : intent.optJSONObject("answer") == null ? ""
                    : intent.optJSONObject("answer").optString("text");
            if (TextUtils.isEmpty(answer)) {
                mActiveInteract.setValue(false);
                return;
            }
            mActiveInteract.setValue(true);
            // The answer is stored before it is spoken, and its response time is measured from the
            // last mAskedAt.
            mChatRepo.addAIUIText(answer, System.currentTimeMillis() - mAskedAt);
            mTTSManager.speak(answer);
            // When intent.data.result is an array, the songname of each entry in order makes the
            // new play list; an empty array still calls playList, which publishes a stopped state
            // with an empty name.
            JSONArray songs = intent.optJSONObject("data") == null ? null
                    : intent.optJSONObject("data").optJSONArray("result");
            if (songs != null) {
                List<String> names = new ArrayList<>();
                for (int i = 0; i < songs.length(); i++) {
                    names.add(songs.optJSONObject(i).optString("songname"));
                }
                mAIUIPlayer.playList(names);
            }
        }
    }
}
