/*
 * Each get() builds a new AIUIPlayer with an empty play list from the provider's Context, so
 * separate objects made here do not share a list.
 */
package com.taltevo.android.chat.repository.player;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AIUIPlayer_Factory implements Factory<AIUIPlayer> {
    private final Provider<Context> contextProvider;

    public AIUIPlayer_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AIUIPlayer get() {
        return new AIUIPlayer(contextProvider.get());
    }

    public static AIUIPlayer_Factory create(Provider<Context> contextProvider) {
        return new AIUIPlayer_Factory(contextProvider);
    }
}
