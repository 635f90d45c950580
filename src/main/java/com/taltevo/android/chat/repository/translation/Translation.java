/*
 * Holds the wrapper, chat repository and config center it is built with. It reports whether
 * translation is on by returning AIUIConfigCenter's own LiveData rather than a copy.
 */
package com.taltevo.android.chat.repository.translation;

import android.arch.lifecycle.LiveData;

import com.taltevo.android.chat.repository.AIUIWrapper;
import com.taltevo.android.chat.repository.chat.ChatRepo;
import com.taltevo.android.chat.repository.config.AIUIConfigCenter;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Spoken translation through the voice engine. DaggerAppComponent builds it.
 */
@Singleton
public class Translation {
    private final AIUIWrapper mAIUIWrapper;
    private final ChatRepo mChatRepo;
    private final AIUIConfigCenter mAIUIConfigCenter;

    @Inject
    public Translation(AIUIWrapper wrapper, ChatRepo chatRepo, AIUIConfigCenter configCenter) {
        mAIUIWrapper = wrapper;
        mChatRepo = chatRepo;
        mAIUIConfigCenter = configCenter;
    }

    public LiveData<Boolean> isTranslationEnable() {
        // The same LiveData object the config center publishes to, so observers here see each
        // change made there.
        return mAIUIConfigCenter.isTranslationEnable();
    }
}
