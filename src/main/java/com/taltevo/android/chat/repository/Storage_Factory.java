/*
 * Supplies Storage objects: every get() builds a new Storage from the Context the provider hands
 * out at that moment, and create() only wraps the provider.
 */
package com.taltevo.android.chat.repository;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class Storage_Factory implements Factory<Storage> {
    private final Provider<Context> contextProvider;

    public Storage_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Storage get() {
        return new Storage(contextProvider.get());
    }

    public static Storage_Factory create(Provider<Context> contextProvider) {
        return new Storage_Factory(contextProvider);
    }
}
