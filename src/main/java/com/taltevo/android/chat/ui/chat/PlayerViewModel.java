package com.taltevo.android.chat.ui.chat;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import com.taltevo.android.chat.repository.TTSManager;
import com.taltevo.android.chat.repository.player.AIUIPlayer;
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

    public void prev() {
    }

    public void play() {
    }

    public void manualPause() {
    }

    public void next() {
    }
}
