/*
 * Builds a Location by pulling a Context, an AIUIWrapper and a ChatRepo from their providers on
 * each get. It keeps no instance, so the wrapper and repository that Location gets are whatever
 * those providers return at that moment.
 */
package com.taltevo.android.chat.repository;

import android.content.Context;
import com.taltevo.android.chat.repository.chat.ChatRepo;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class Location_Factory implements Factory<Location> {
    private final Provider<Context> contextProvider;

    private final Provider<AIUIWrapper> wrapperProvider;

    private final Provider<ChatRepo> chatRepoProvider;

    public Location_Factory(Provider<Context> contextProvider, Provider<AIUIWrapper> wrapperProvider, Provider<ChatRepo> chatRepoProvider) {
        this.contextProvider = contextProvider;
        this.wrapperProvider = wrapperProvider;
        this.chatRepoProvider = chatRepoProvider;
    }

    @Override
    public Location get() {
        // Each call constructs a new Location, reading all three providers in constructor order.
        return new Location(contextProvider.get(), wrapperProvider.get(), chatRepoProvider.get());
    }

    /**
     * Does the same as the constructor; it stores the three providers without calling any of them.
     */
    public static Location_Factory create(Provider<Context> contextProvider, Provider<AIUIWrapper> wrapperProvider, Provider<ChatRepo> chatRepoProvider) {
        return new Location_Factory(contextProvider, wrapperProvider, chatRepoProvider);
    }
}
