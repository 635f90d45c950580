/*
 * Exposes the player bar's state and controls by forwarding each call to AIUIPlayer. play() is the
 * one method that also touches TTSManager, stopping it before the player starts.
 */
package com.taltevo.android.chat.ui.chat;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import com.taltevo.android.chat.repository.TTSManager;
import com.taltevo.android.chat.repository.player.AIUIPlayer;
import com.taltevo.android.chat.repository.player.PlayState;
import javax.inject.Inject;

/**
 * The chat screen's player bar; ViewModelFactory makes it.
 */
public class PlayerViewModel extends ViewModel {
    private final Context mContext;
    private final AIUIPlayer mAIUIPlayer;
    private final TTSManager mTTSManager;

    @Inject
    public PlayerViewModel(Context context, AIUIPlayer player, TTSManager ttsManager) {
        mContext = context;
        mAIUIPlayer = player;
        mTTSManager = ttsManager;
    }

    /**
     * The LiveData comes from AIUIPlayer and is passed on unchanged, so observers follow the
     * player's own stream.
     */
    public LiveData<String> getPlayerTips() {
        return mAIUIPlayer.getTips();
    }

    public LiveData<PlayState> getPlayState() {
        return mAIUIPlayer.getState();
    }

    public boolean isActive() {
        return mAIUIPlayer.isActive();
    }

    public void prev() {
        mAIUIPlayer.prev();
    }

    /** Playing silences the assistant's speech. */
    public void play() {
        // TTS is stopped before playback starts, not after.
        mTTSManager.stop();
        mAIUIPlayer.play();
    }

    /**
     * Only pauses the player; unlike play(), it leaves TTSManager alone.
     */
    public void manualPause() {
        mAIUIPlayer.pause();
    }

    public void next() {
        mAIUIPlayer.next();
    }

    public void stop() {
        mAIUIPlayer.stop();
    }
}
