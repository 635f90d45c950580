/*
 * Abstract Room database that exposes the message table only through messageDao().
 */
package com.taltevo.android.chat.db;

import android.arch.persistence.room.RoomDatabase;

public abstract class MessageDB extends RoomDatabase {
    public abstract MessageDao messageDao();
}
