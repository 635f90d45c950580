/*
 * Wraps AppModule.providesContext so that Dagger can call it. get fetches the Application and
 * returns it through the module as the Context, rejecting a null result. Nothing is cached here;
 * each get asks the Application provider again.
 */
package com.taltevo.android.chat.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesContextFactory implements Factory<Context> {
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    public AppModule_ProvidesContextFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        // A null from the module fails here with a NullPointerException carrying this message,
        // instead of reaching a Context field.
        return Preconditions.checkNotNull(module.providesContext(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same as the constructor; it stores the provider without calling it.
     */
    public static AppModule_ProvidesContextFactory create(AppModule module, Provider<Application> applicationProvider) {
        return new AppModule_ProvidesContextFactory(module, applicationProvider);
    }
}
