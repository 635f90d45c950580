/*
 * Makes AIUIConfigCenter objects from a Context provider and a Storage provider. Each get() builds
 * a new config center, which reads both switches from storage at that moment. Two objects made
 * here can publish different values if a switch changes between the two builds.
 */
package com.taltevo.android.chat.repository.config;

import android.content.Context;
import com.taltevo.android.chat.repository.Storage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AIUIConfigCenter_Factory implements Factory<AIUIConfigCenter> {
    private final Provider<Context> contextProvider;

    private final Provider<Storage> storageProvider;

    public AIUIConfigCenter_Factory(Provider<Context> contextProvider, Provider<Storage> storageProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public AIUIConfigCenter get() {
        // Because the constructor calls setValue, this get() has to run on the main thread.
        return new AIUIConfigCenter(contextProvider.get(), storageProvider.get());
    }

    public static AIUIConfigCenter_Factory create(Provider<Context> contextProvider, Provider<Storage> storageProvider) {
        return new AIUIConfigCenter_Factory(contextProvider, storageProvider);
    }
}
