/*
 * Implements message storage with SQL on the RawMessage table, keyed by timestamp. Writes go
 * through prepared adapters and a shared delete statement, each wrapped in a database transaction,
 * and the enum fields pass through Converters as ordinals on every bind and read. getMessage maps
 * at most one row synchronously. getAllMessage returns LiveData that queries lazily and requeries
 * whenever the invalidation tracker reports a change to RawMessage, so writes from the other three
 * methods reach its observers.
 */
package com.taltevo.android.chat.db;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.taltevo.android.chat.repository.chat.RawMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRawMessage;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRawMessage;

  /**
   * Reused compiled DELETE; acquire and release must be paired so the statement can be handed out
   * again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessage;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRawMessage = new EntityInsertionAdapter<RawMessage>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: inserting a timestamp that already exists violates the primary key, aborts the
        // statement and throws, leaving the existing row untouched.
        return "INSERT OR ABORT INTO `RawMessage`(`timestamp`,`responseTime`,`fromType`,`msgType`,`cacheContent`,`msgData`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, RawMessage value) {
        // Parameter order matches the column list in the query; the enum fields are bound as
        // ordinals via Converters.
        stmt.bindLong(1, value.timestamp);
        stmt.bindLong(2, value.responseTime);
        stmt.bindLong(3, __converters.fromTypeConvert(value.fromType));
        stmt.bindLong(4, __converters.msgTypeConvert(value.msgType));
        if (value.cacheContent == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cacheContent);
        }
        if (value.msgData == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.msgData);
        }
      }
    };
    this.__updateAdapterOfRawMessage = new EntityDeletionOrUpdateAdapter<RawMessage>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on the timestamp; if none matches, nothing changes and no error is
        // raised.
        return "UPDATE OR ABORT `RawMessage` SET `timestamp` = ?,`responseTime` = ?,`fromType` = ?,`msgType` = ?,`cacheContent` = ?,`msgData` = ? WHERE `timestamp` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, RawMessage value) {
        stmt.bindLong(1, value.timestamp);
        stmt.bindLong(2, value.responseTime);
        stmt.bindLong(3, __converters.fromTypeConvert(value.fromType));
        stmt.bindLong(4, __converters.msgTypeConvert(value.msgType));
        if (value.cacheContent == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cacheContent);
        }
        if (value.msgData == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.msgData);
        }
        // Parameter 7 is the WHERE key and takes the same timestamp as parameter 1, so an update
        // never moves a row to a different key.
        stmt.bindLong(7, value.timestamp);
      }
    };
    this.__preparedStmtOfDeleteAllMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from RawMessage";
        return _query;
      }
    };
  }

  @Override
  public void addMessage(RawMessage rawMessage) {
    // Insert and commit belong together; if insert throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRawMessage.insert(rawMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessage(RawMessage rawMessage) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded here, so callers cannot tell
      // a missing row from a successful update.
      __updateAdapterOfRawMessage.handle(rawMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMessage() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back even when the delete fails.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessage.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMessage.release(_stmt);
    }
  }

  @Override
  public RawMessage getMessage(long timestamp) {
    final String _sql = "select * from RawMessage where timestamp=?";
    // Takes a pooled query object with one bind slot; the finally block below must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the column order of select * does not matter; a missing
      // column throws.
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfResponseTime = _cursor.getColumnIndexOrThrow("responseTime");
      final int _cursorIndexOfFromType = _cursor.getColumnIndexOrThrow("fromType");
      final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
      final int _cursorIndexOfCacheContent = _cursor.getColumnIndexOrThrow("cacheContent");
      final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msgData");
      final RawMessage _result;
      // timestamp is the primary key, so at most one row matches; for example, getMessage(1500)
      // with no such row returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpResponseTime;
        _tmpResponseTime = _cursor.getLong(_cursorIndexOfResponseTime);
        final RawMessage.FromType _tmpFromType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFromType);
        _tmpFromType = __converters.fromTypeConvert(_tmp);
        final RawMessage.MsgType _tmpMsgType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMsgType);
        _tmpMsgType = __converters.msgTypeConvert(_tmp_1);
        final String _tmpCacheContent;
        _tmpCacheContent = _cursor.getString(_cursorIndexOfCacheContent);
        final byte[] _tmpMsgData;
        _tmpMsgData = _cursor.getBlob(_cursorIndexOfMsgData);
        // The constructor takes fields in a different order from the columns: from type, message
        // type, data, cached text, timestamp, response time.
        _result = new RawMessage(_tmpFromType,_tmpMsgType,_tmpMsgData,_tmpCacheContent,_tmpTimestamp,_tmpResponseTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool on every path, including when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<RawMessage>> getAllMessage() {
    final String _sql = "select * from RawMessage";
    // The query object is created once and reused by every recomputation, so it is released only
    // in finalize and not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on a background executor when the LiveData becomes active or
    // is invalidated, then posts the result.
    return new android.arch.lifecycle.ComputableLiveData<List<RawMessage>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<RawMessage> compute() {
        // The observer is added on the first compute rather than at construction, so nothing is
        // registered until the data is observed.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("RawMessage") {
              @Override
              public void onInvalidated(@NonNull Set<String> tables) {
                // Any change to RawMessage marks the data stale, and ComputableLiveData reruns
                // compute to deliver a fresh list.
                invalidate();
              }
          };
          // The tracker keeps only a weak reference, so the strong reference in _observer ties the
          // observer's lifetime to this ComputableLiveData.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfResponseTime = _cursor.getColumnIndexOrThrow("responseTime");
          final int _cursorIndexOfFromType = _cursor.getColumnIndexOrThrow("fromType");
          final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
          final int _cursorIndexOfCacheContent = _cursor.getColumnIndexOrThrow("cacheContent");
          final int _cursorIndexOfMsgData = _cursor.getColumnIndexOrThrow("msgData");
          // getCount sizes the list up front; an empty table yields an empty list, not null.
          final List<RawMessage> _result = new ArrayList<RawMessage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RawMessage _item;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpResponseTime;
            _tmpResponseTime = _cursor.getLong(_cursorIndexOfResponseTime);
            final RawMessage.FromType _tmpFromType;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFromType);
            _tmpFromType = __converters.fromTypeConvert(_tmp);
            final RawMessage.MsgType _tmpMsgType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMsgType);
            _tmpMsgType = __converters.msgTypeConvert(_tmp_1);
            final String _tmpCacheContent;
            _tmpCacheContent = _cursor.getString(_cursorIndexOfCacheContent);
            final byte[] _tmpMsgData;
            _tmpMsgData = _cursor.getBlob(_cursorIndexOfMsgData);
            _item = new RawMessage(_tmpFromType,_tmpMsgType,_tmpMsgData,_tmpCacheContent,_tmpTimestamp,_tmpResponseTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when this object is garbage-collected, since no earlier point
        // knows the last compute has run.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Field initialisers run before the constructor body, and the adapters use this only inside
   * bind, so it is set before any row is bound or read.
   */
  private final Converters __converters = new Converters();
}
