/*
 * Keeps the AIUIWrapper and ChatRepo it is built with in final fields; its constructor only stores
 * them and starts nothing.
 */
package com.taltevo.android.chat.repository.personality;

import com.taltevo.android.chat.repository.AIUIWrapper;
import com.taltevo.android.chat.repository.chat.ChatRepo;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The assistant's personality settings. DaggerAppComponent builds it.
 */
@Singleton
public class Personnality {
    private final AIUIWrapper mAIUIWrapper;
    private final ChatRepo mChatRepo;

    @Inject
    public Personnality(AIUIWrapper wrapper, ChatRepo chatRepo) {
        mAIUIWrapper = wrapper;
        mChatRepo = chatRepo;
    }
}
