/*
 * Provides the chat's app-wide objects that are built from the Application: the Application itself
 * as the Context, a Room MessageDB stored under MESSAGE_DB_NAME, that database's MessageDao, and
 * an AIUIPlayer. Each is marked @Singleton, so the component builds each one once and shares it.
 */
package com.taltevo.android.chat.di;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;

import com.taltevo.android.chat.db.MessageDB;
import com.taltevo.android.chat.db.MessageDao;
import com.taltevo.android.chat.repository.player.AIUIPlayer;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The app-wide objects of the chat that have no @Inject constructor of their own.
 */
@Module
public class AppModule {

    /**
     * The Room database file name; changing it opens a new, empty database file instead of the one
     * holding existing messages.
     */
    static final String MESSAGE_DB_NAME = "chat_message.db";

    @Singleton
    @Provides
    Context providesContext(Application application) {
        // The Application serves as the Context, so singletons that keep it do not hold on to an
        // activity.
        return application;
    }

    @Singleton
    @Provides
    MessageDB provideMessageDB(Application application) {
        return Room.databaseBuilder(application, MessageDB.class, MESSAGE_DB_NAME).build();
    }

    @Singleton
    @Provides
    MessageDao provideMessageDao(MessageDB messageDB) {
        // The DAO comes from the singleton database, so every user of the DAO works through one
        // Room instance.
        return messageDB.messageDao();
    }

    @Singleton
    @Provides
    AIUIPlayer providePlayer(Application application) {
        return new AIUIPlayer(application);
    }
}
