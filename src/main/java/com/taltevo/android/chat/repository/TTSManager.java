package com.taltevo.android.chat.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.taltevo.android.chat.repository.config.AIUIConfigCenter;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Speech synthesis of the assistant's answers. DaggerAppComponent builds it. The engine's
 * synthesis is not served here: it keeps what is being spoken (the text, or null when silent).
 */
@Singleton
public class TTSManager {
    private final AIUIWrapper mAIUIWrapper;
    private final AIUIConfigCenter mAIUIConfigCenter;
    private final MutableLiveData<String> mSpeaking = new MutableLiveData<>();

    @Inject
    public TTSManager(AIUIWrapper wrapper, AIUIConfigCenter configCenter) {
        mAIUIWrapper = wrapper;
        mAIUIConfigCenter = configCenter;
    }

    public void speak(String text) {
        mSpeaking.setValue(text);
    }

    public void stop() {
        mSpeaking.setValue(null);
    }

    public LiveData<String> speaking() {
        return mSpeaking;
    }
}
