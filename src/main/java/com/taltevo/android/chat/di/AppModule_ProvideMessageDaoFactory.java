/*
 * Wraps AppModule.provideMessageDao so that Dagger can call it. get asks messageDBProvider for the
 * database, passes it to the module and rejects a null result. The factory caches nothing, so the
 * DAO's sharing depends on what that provider returns.
 */
package com.taltevo.android.chat.di;

import com.taltevo.android.chat.db.MessageDB;
import com.taltevo.android.chat.db.MessageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMessageDaoFactory implements Factory<MessageDao> {
    private final AppModule module;

    private final Provider<MessageDB> messageDBProvider;

    public AppModule_ProvideMessageDaoFactory(AppModule module, Provider<MessageDB> messageDBProvider) {
        this.module = module;
        this.messageDBProvider = messageDBProvider;
    }

    @Override
    public MessageDao get() {
        // A null DAO fails here with a NullPointerException carrying this message, instead of
        // being injected.
        return Preconditions.checkNotNull(module.provideMessageDao(messageDBProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same as the constructor; it stores the database provider and does not call it until
     * get runs.
     */
    public static AppModule_ProvideMessageDaoFactory create(AppModule module, Provider<MessageDB> messageDBProvider) {
        return new AppModule_ProvideMessageDaoFactory(module, messageDBProvider);
    }
}
