/*
 * Wraps AppModule.provideMessageDB so that Dagger can call it. get fetches the Application from
 * its provider only when it runs, passes it to the module and rejects a null result. Nothing here
 * caches: each get builds another database object through the module.
 */
package com.taltevo.android.chat.di;

import android.app.Application;

import com.taltevo.android.chat.db.MessageDB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMessageDBFactory implements Factory<MessageDB> {
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    public AppModule_ProvideMessageDBFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public MessageDB get() {
        // A null from the module fails here with a NullPointerException carrying this message,
        // instead of reaching an injection site.
        return Preconditions.checkNotNull(module.provideMessageDB(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same as the constructor; it takes a provider, so the Application is read only when
     * get runs.
     */
    public static AppModule_ProvideMessageDBFactory create(AppModule module, Provider<Application> applicationProvider) {
        return new AppModule_ProvideMessageDBFactory(module, applicationProvider);
    }
}
