/*
 * Builds a VoiceManager for Dagger's dependency graph by pulling each of its five dependencies
 * from a Provider when an instance is requested. The constructor and create only store the
 * providers and resolve nothing. Each get call asks every provider again and constructs a fresh
 * VoiceManager.
 */
package com.taltevo.android.chat.repository;

import com.taltevo.android.chat.repository.chat.ChatRepo;
import com.taltevo.android.chat.repository.config.AIUIConfigCenter;
import com.taltevo.android.chat.repository.player.AIUIPlayer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoiceManager_Factory implements Factory<VoiceManager> {
    private final Provider<AIUIWrapper> wrapperProvider;

    private final Provider<ChatRepo> chatRepoProvider;

    private final Provider<AIUIConfigCenter> configManagerProvider;

    private final Provider<TTSManager> ttsManagerProvider;

    private final Provider<AIUIPlayer> aiuiPlayerProvider;

    public VoiceManager_Factory(Provider<AIUIWrapper> wrapperProvider, Provider<ChatRepo> chatRepoProvider, Provider<AIUIConfigCenter> configManagerProvider, Provider<TTSManager> ttsManagerProvider, Provider<AIUIPlayer> aiuiPlayerProvider) {
        this.wrapperProvider = wrapperProvider;
        this.chatRepoProvider = chatRepoProvider;
        this.configManagerProvider = configManagerProvider;
        this.ttsManagerProvider = ttsManagerProvider;
        this.aiuiPlayerProvider = aiuiPlayerProvider;
    }

    @Override
    public VoiceManager get() {
        // The providers are read in the order of VoiceManager's constructor parameters, so this
        // order must change if that constructor's does.
        return new VoiceManager(wrapperProvider.get(), chatRepoProvider.get(), configManagerProvider.get(), ttsManagerProvider.get(), aiuiPlayerProvider.get());
    }

    /**
     * Static entry point that returns the same thing as calling the constructor directly.
     */
    public static VoiceManager_Factory create(Provider<AIUIWrapper> wrapperProvider, Provider<ChatRepo> chatRepoProvider, Provider<AIUIConfigCenter> configManagerProvider, Provider<TTSManager> ttsManagerProvider, Provider<AIUIPlayer> aiuiPlayerProvider) {
        return new VoiceManager_Factory(wrapperProvider, chatRepoProvider, configManagerProvider, ttsManagerProvider, aiuiPlayerProvider);
    }
}
