/*
 * Builds a VoiceViewModel on demand from one provider.
 */
package com.taltevo.android.chat.ui.chat;

import com.taltevo.android.chat.repository.VoiceManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VoiceViewModel_Factory implements Factory<VoiceViewModel> {
    private final Provider<VoiceManager> voiceManagerProvider;

    /**
     * The provider is only stored; it is not called until get().
     */
    public VoiceViewModel_Factory(Provider<VoiceManager> voiceManagerProvider) {
        this.voiceManagerProvider = voiceManagerProvider;
    }

    @Override
    public VoiceViewModel get() {
        // Creates a new view model on every call.
        return new VoiceViewModel(voiceManagerProvider.get());
    }

    public static VoiceViewModel_Factory create(Provider<VoiceManager> voiceManagerProvider) {
        return new VoiceViewModel_Factory(voiceManagerProvider);
    }
}
