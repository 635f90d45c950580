/*
 * Makes Personnality objects from a wrapper provider and a chat repository provider. Each get()
 * asks both providers anew and builds a new Personnality from what they return. create() only
 * wraps the two providers and builds nothing until get() is called.
 */
package com.taltevo.android.chat.repository.personality;

import com.taltevo.android.chat.repository.AIUIWrapper;
import com.taltevo.android.chat.repository.chat.ChatRepo;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class Personnality_Factory implements Factory<Personnality> {
    private final Provider<AIUIWrapper> wrapperProvider;

    private final Provider<ChatRepo> chatRepoProvider;

    public Personnality_Factory(Provider<AIUIWrapper> wrapperProvider, Provider<ChatRepo> chatRepoProvider) {
        this.wrapperProvider = wrapperProvider;
        this.chatRepoProvider = chatRepoProvider;
    }

    @Override
    public Personnality get() {
        return new Personnality(wrapperProvider.get(), chatRepoProvider.get());
    }

    public static Personnality_Factory create(Provider<AIUIWrapper> wrapperProvider, Provider<ChatRepo> chatRepoProvider) {
        return new Personnality_Factory(wrapperProvider, chatRepoProvider);
    }
}
