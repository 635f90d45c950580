package com.taltevo.android.chat.repository;

import com.taltevo.android.chat.repository.chat.ChatRepo;
import com.taltevo.android.chat.repository.config.AIUIConfigCenter;
import com.taltevo.android.chat.repository.player.AIUIPlayer;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Voice input and wake-up of the voice assistant. DaggerAppComponent builds it.
 */
@Singleton
public class VoiceManager {
    private final AIUIWrapper mAIUIWrapper;
    private final ChatRepo mChatRepo;
    private final AIUIConfigCenter mAIUIConfigCenter;
    private final TTSManager mTTSManager;
    private final AIUIPlayer mAIUIPlayer;

    @Inject
    public VoiceManager(AIUIWrapper wrapper, ChatRepo chatRepo, AIUIConfigCenter configCenter, TTSManager ttsManager, AIUIPlayer player) {
        mAIUIWrapper = wrapper;
        mChatRepo = chatRepo;
        mAIUIConfigCenter = configCenter;
        mTTSManager = ttsManager;
        mAIUIPlayer = player;
    }
}
