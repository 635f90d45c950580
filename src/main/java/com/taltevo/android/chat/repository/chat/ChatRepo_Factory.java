/*
 * Every get() builds a new ChatRepo around the MessageDao from the provider. Because each ChatRepo
 * creates its own single-thread disk executor, every instance made here writes through a separate
 * queue.
 */
package com.taltevo.android.chat.repository.chat;

import com.taltevo.android.chat.db.MessageDao;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChatRepo_Factory implements Factory<ChatRepo> {
    private final Provider<MessageDao> messageDaoProvider;

    public ChatRepo_Factory(Provider<MessageDao> messageDaoProvider) {
        this.messageDaoProvider = messageDaoProvider;
    }

    @Override
    public ChatRepo get() {
        return new ChatRepo(messageDaoProvider.get());
    }

    public static ChatRepo_Factory create(Provider<MessageDao> messageDaoProvider) {
        return new ChatRepo_Factory(messageDaoProvider);
    }
}
