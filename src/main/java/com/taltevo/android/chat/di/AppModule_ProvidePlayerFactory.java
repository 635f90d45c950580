/*
 * Wraps AppModule.providePlayer so that Dagger can call it. get fetches the Application, passes it
 * to the module and rejects a null result. Nothing is cached here, so each get builds a new
 * AIUIPlayer through the module.
 */
package com.taltevo.android.chat.di;

import android.app.Application;

import com.taltevo.android.chat.repository.player.AIUIPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePlayerFactory implements Factory<AIUIPlayer> {
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    public AppModule_ProvidePlayerFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AIUIPlayer get() {
        // A null player fails here with a NullPointerException carrying this message, instead of
        // being injected.
        return Preconditions.checkNotNull(module.providePlayer(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same as the constructor; the Application is read from its provider only when get
     * runs.
     */
    public static AppModule_ProvidePlayerFactory create(AppModule module, Provider<Application> applicationProvider) {
        return new AppModule_ProvidePlayerFactory(module, applicationProvider);
    }
}
