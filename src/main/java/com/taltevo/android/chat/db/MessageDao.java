/*
 * Message storage keyed by timestamp: insert, update, clear all, single lookup, and an observable
 * list of every stored row.
 */
package com.taltevo.android.chat.db;

import android.arch.lifecycle.LiveData;

import com.taltevo.android.chat.repository.chat.RawMessage;

import java.util.List;

public interface MessageDao {

    void addMessage(RawMessage rawMessage);

    void updateMessage(RawMessage rawMessage);

    void deleteAllMessage();

    RawMessage getMessage(long timestamp);

    LiveData<List<RawMessage>> getAllMessage();
}
