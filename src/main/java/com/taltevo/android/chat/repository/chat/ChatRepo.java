package com.taltevo.android.chat.repository.chat;

import android.arch.lifecycle.LiveData;

import com.taltevo.android.chat.db.MessageDao;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The chat's messages, kept in MessageDB. DaggerAppComponent builds it.
 */
@Singleton
public class ChatRepo {
    private final MessageDao mMessageDao;
    private final Executor mDiskIO = Executors.newSingleThreadExecutor();
    private long mLastTimestamp;

    @Inject
    public ChatRepo(MessageDao messageDao) {
        mMessageDao = messageDao;
    }

    /** Every stored message, oldest first (the timestamp is the table's row key). */
    public LiveData<List<RawMessage>> getInteractMessages() {
        return mMessageDao.getAllMessage();
    }

    /** A new, unique key: now, or just after the last one given. */
    public synchronized long nextTimestamp() {
        mLastTimestamp = Math.max(System.currentTimeMillis(), mLastTimestamp + 1);
        return mLastTimestamp;
    }

    public void addMessage(RawMessage message) {
        mDiskIO.execute(() -> mMessageDao.addMessage(message));
    }

    public void updateMessage(RawMessage message) {
        mDiskIO.execute(() -> mMessageDao.updateMessage(message));
    }

    public void deleteAllMessages() {
        mDiskIO.execute(mMessageDao::deleteAllMessage);
    }

    /** Stores a text message of the assistant. */
    public RawMessage addAIUIText(String text, long responseTime) {
        RawMessage message = new RawMessage(RawMessage.FromType.AIUI, RawMessage.MsgType.TEXT,
                text.getBytes(StandardCharsets.UTF_8), text, nextTimestamp(), responseTime);
        addMessage(message);
        return message;
    }
}
