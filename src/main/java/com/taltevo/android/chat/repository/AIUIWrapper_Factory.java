/*
 * Builds an AIUIWrapper from a Context and an AIUIConfigCenter that it pulls from its providers on
 * each get. It keeps no instance, so sharing the singleton wrapper depends on whatever caches this
 * factory's result.
 */
package com.taltevo.android.chat.repository;

import android.content.Context;
import com.taltevo.android.chat.repository.config.AIUIConfigCenter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AIUIWrapper_Factory implements Factory<AIUIWrapper> {
    private final Provider<Context> contextProvider;

    private final Provider<AIUIConfigCenter> configCenterProvider;

    public AIUIWrapper_Factory(Provider<Context> contextProvider, Provider<AIUIConfigCenter> configCenterProvider) {
        this.contextProvider = contextProvider;
        this.configCenterProvider = configCenterProvider;
    }

    @Override
    public AIUIWrapper get() {
        // Each call constructs a new wrapper with its own agent slot, state and listener list.
        return new AIUIWrapper(contextProvider.get(), configCenterProvider.get());
    }

    /**
     * Does the same as the constructor; the providers are not called until get runs.
     */
    public static AIUIWrapper_Factory create(Provider<Context> contextProvider, Provider<AIUIConfigCenter> configCenterProvider) {
        return new AIUIWrapper_Factory(contextProvider, configCenterProvider);
    }
}
