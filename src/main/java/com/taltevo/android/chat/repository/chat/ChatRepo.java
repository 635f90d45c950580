package com.taltevo.android.chat.repository.chat;

import com.taltevo.android.chat.db.MessageDao;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The chat's messages, kept in MessageDB. DaggerAppComponent builds it.
 */
@Singleton
public class ChatRepo {
    private final MessageDao mMessageDao;

    @Inject
    public ChatRepo(MessageDao messageDao) {
        mMessageDao = messageDao;
    }
}
