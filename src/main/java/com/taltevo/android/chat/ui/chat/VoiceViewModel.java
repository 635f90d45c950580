package com.taltevo.android.chat.ui.chat;

import android.arch.lifecycle.ViewModel;
import com.taltevo.android.chat.repository.VoiceManager;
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
}
