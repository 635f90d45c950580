/*
 * Forwards the chat screen's voice state and actions to VoiceManager. It holds nothing else, so
 * every LiveData and every call goes straight to the manager.
 */
package com.taltevo.android.chat.ui.chat;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import com.taltevo.android.chat.repository.VoiceManager;
import com.taltevo.android.chat.repository.chat.RawMessage;
import javax.inject.Inject;

/**
 * The chat screen's voice input; ViewModelFactory makes it.
 */
public class VoiceViewModel extends ViewModel {
    private final VoiceManager mVoiceManager;

    @Inject
    public VoiceViewModel(VoiceManager voiceManager) {
        mVoiceManager = voiceManager;
    }

    /**
     * The four LiveData getters return VoiceManager's objects unchanged.
     */
    public LiveData<Boolean> isWakeUpEnable() {
        return mVoiceManager.isWakeUpEnable();
    }

    public LiveData<Boolean> wakeUp() {
        return mVoiceManager.wakeUp();
    }

    public LiveData<Integer> volume() {
        return mVoiceManager.volume();
    }

    public LiveData<Boolean> isActiveInteract() {
        return mVoiceManager.isActiveInteract();
    }

    public void startSpeak() {
        mVoiceManager.startSpeak();
    }

    public void endSpeak() {
        mVoiceManager.endSpeak();
    }

    public void sendText(String text) {
        mVoiceManager.sendText(text);
    }

    public void updateText(RawMessage message) {
        mVoiceManager.updateText(message);
    }

    /**
     * The three chat lifecycle hooks are passed on as is, so the screen must call them at its own
     * resume, pause and destroy.
     */
    public void onChatResume() {
        mVoiceManager.onChatResume();
    }

    public void onChatPause() {
        mVoiceManager.onChatPause();
    }

    public void onChatDestroy() {
        mVoiceManager.onChatDestroy();
    }
}
