package com.taltevo.android.chat.db;

import android.arch.persistence.room.f;

/**
 * MessageDB_Impl is the concrete subclass that supplies messageDao().
 */
public abstract class MessageDB extends f {
    public abstract MessageDao messageDao();
}
