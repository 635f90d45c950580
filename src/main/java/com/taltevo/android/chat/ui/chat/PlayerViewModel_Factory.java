/*
 * Builds a PlayerViewModel on demand from three providers. Each get() calls all three and passes
 * their values to the constructor as context, player, then TTS manager.
 */
package com.taltevo.android.chat.ui.chat;

import android.content.Context;
import com.taltevo.android.chat.repository.TTSManager;
import com.taltevo.android.chat.repository.player.AIUIPlayer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
    private final Provider<Context> contextProvider;

    private final Provider<AIUIPlayer> playerProvider;

    private final Provider<TTSManager> ttsManagerProvider;

    /**
     * Providers are only stored; none is called until get().
     */
    public PlayerViewModel_Factory(Provider<Context> contextProvider, Provider<AIUIPlayer> playerProvider, Provider<TTSManager> ttsManagerProvider) {
        this.contextProvider = contextProvider;
        this.playerProvider = playerProvider;
        this.ttsManagerProvider = ttsManagerProvider;
    }

    @Override
    public PlayerViewModel get() {
        // Creates a new PlayerViewModel on every call; the argument order must match the
        // constructor's.
        return new PlayerViewModel(contextProvider.get(), playerProvider.get(), ttsManagerProvider.get());
    }

    /**
     * Equivalent to the constructor.
     */
    public static PlayerViewModel_Factory create(Provider<Context> contextProvider, Provider<AIUIPlayer> playerProvider, Provider<TTSManager> ttsManagerProvider) {
        return new PlayerViewModel_Factory(contextProvider, playerProvider, ttsManagerProvider);
    }
}
