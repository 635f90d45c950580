package com.taltevo.android.chat.repository;

import com.taltevo.android.chat.repository.config.AIUIConfigCenter;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Speech synthesis of the assistant's answers. DaggerAppComponent builds it.
 */
@Singleton
public class TTSManager {
    private final AIUIWrapper mAIUIWrapper;
    private final AIUIConfigCenter mAIUIConfigCenter;

    @Inject
    public TTSManager(AIUIWrapper wrapper, AIUIConfigCenter configCenter) {
        mAIUIWrapper = wrapper;
        mAIUIConfigCenter = configCenter;
    }
}
