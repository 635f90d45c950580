/*
 * Holds the engine's wake-up and translation switches as LiveData, both loaded from Storage at
 * construction with false when nothing is stored. setWakeUpEnable stores and then publishes a new
 * value. getAIUIParams turns the switches' current values into the engine's JSON parameter string.
 */
package com.taltevo.android.chat.repository.config;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import com.taltevo.android.chat.repository.Storage;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The voice engine's settings. DaggerAppComponent builds it.
 */
@Singleton
public class AIUIConfigCenter {
    private final Context mContext;
    private final Storage mStorage;
    private static final String KEY_WAKEUP_ENABLE = "wakeup_enable";
    private static final String KEY_TRANSLATION_ENABLE = "translation_enable";
    private final MutableLiveData<Boolean> mWakeUpEnable = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mTranslationEnable = new MutableLiveData<>();

    @Inject
    public AIUIConfigCenter(Context context, Storage storage) {
        mContext = context;
        mStorage = storage;
        // Loaded once here; setValue must run on the main thread, so this object has to be built
        // there.
        mWakeUpEnable.setValue(storage.getBoolean(KEY_WAKEUP_ENABLE, false));
        mTranslationEnable.setValue(storage.getBoolean(KEY_TRANSLATION_ENABLE, false));
    }

    /** Whether the assistant waits for its wake word (else it is woken by holding the voice pad). */
    public LiveData<Boolean> isWakeUpEnable() {
        return mWakeUpEnable;
    }

    public void setWakeUpEnable(boolean enable) {
        // Stored before publishing, so an observer reacting to the change already finds the saved
        // value.
        mStorage.putBoolean(KEY_WAKEUP_ENABLE, enable);
        mWakeUpEnable.setValue(enable);
    }

    public LiveData<Boolean> isTranslationEnable() {
        return mTranslationEnable;
    }

    /** The engine's parameters, as AIUIAgent.createAgent takes them. */
    public String getAIUIParams() {
        // Example: wake-up on and translation off give
        // {"speech":{"wakeup_mode":"ivw"},"translation":{"enable":false}}; a null value counts as
        // off in both places.
        return "{\"speech\":{\"wakeup_mode\":\"" + (Boolean.TRUE.equals(mWakeUpEnable.getValue()) ? "ivw" : "off")
                + "\"},\"translation\":{\"enable\":" + Boolean.TRUE.equals(mTranslationEnable.getValue()) + "}}";
    }
}
