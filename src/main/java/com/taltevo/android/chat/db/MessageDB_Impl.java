/*
 * Wires the message database into Room. createOpenHelper builds an open helper whose delegate
 * creates, drops and checks the single RawMessage table and forwards create and open events to any
 * registered callbacks. The invalidation tracker watches that table, so observers such as the live
 * query in MessageDao_Impl rerun after writes. clearAllTables empties the table in a transaction
 * and then compacts the file, while messageDao lazily hands out one shared DAO per database
 * instance.
 */
package com.taltevo.android.chat.db;

import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class MessageDB_Impl extends MessageDB {
  /**
   * Volatile so that the unsynchronized read in messageDao sees a fully built DAO published by
   * another thread.
   */
  private volatile MessageDao _messageDao;

  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1; the hash strings after the delegate are compared with the
    // one stored in room_master_table to catch a schema change made without a version bump.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RawMessage` (`timestamp` INTEGER NOT NULL, `responseTime` INTEGER NOT NULL, `fromType` INTEGER, `msgType` INTEGER, `cacheContent` TEXT, `msgData` BLOB, PRIMARY KEY(`timestamp`))");
        // room_master_table keeps one row with id 42 holding the identity hash; INSERT OR REPLACE
        // keeps it a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"64ad93bc9709dc291c744d479b4424b1\")");
      }

      @Override
      public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `RawMessage`");
      }

      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker initialised before user callbacks
        // run, so a callback that queries through this database finds it ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Expected schema rebuilt in memory; each Column takes name, SQL type, not-null flag and
        // primary-key position, so timestamp is key position 1 and every other column is 0.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsRawMessage = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(6);
        _columnsRawMessage.put("timestamp", new android.arch.persistence.room.util.TableInfo.Column("timestamp", "INTEGER", true, 1));
        _columnsRawMessage.put("responseTime", new android.arch.persistence.room.util.TableInfo.Column("responseTime", "INTEGER", true, 0));
        _columnsRawMessage.put("fromType", new android.arch.persistence.room.util.TableInfo.Column("fromType", "INTEGER", false, 0));
        _columnsRawMessage.put("msgType", new android.arch.persistence.room.util.TableInfo.Column("msgType", "INTEGER", false, 0));
        _columnsRawMessage.put("cacheContent", new android.arch.persistence.room.util.TableInfo.Column("cacheContent", "TEXT", false, 0));
        _columnsRawMessage.put("msgData", new android.arch.persistence.room.util.TableInfo.Column("msgData", "BLOB", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysRawMessage = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesRawMessage = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoRawMessage = new android.arch.persistence.room.util.TableInfo("RawMessage", _columnsRawMessage, _foreignKeysRawMessage, _indicesRawMessage);
        // Reads the real table after a migration; any difference in columns, types, nullability,
        // key, foreign keys or indices makes equals fail, and opening throws with both
        // descriptions.
        final android.arch.persistence.room.util.TableInfo _existingRawMessage = android.arch.persistence.room.util.TableInfo.read(_db, "RawMessage");
        if (! _infoRawMessage.equals(_existingRawMessage)) {
          throw new IllegalStateException("Migration didn't properly handle RawMessage(com.taltevo.android.chat.repository.chat.RawMessage).\n"
                  + " Expected:\n" + _infoRawMessage + "\n"
                  + " Found:\n" + _existingRawMessage);
        }
      }
    }, "64ad93bc9709dc291c744d479b4424b1", "781dcfd63bb5aec00b563e835058c4c7");
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
    return new android.arch.persistence.room.InvalidationTracker(this, "RawMessage");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, because the delete and
    // VACUUM below can block.
    super.assertNotMainThread();
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RawMessage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes pending log pages into the main file so the VACUUM below can
      // shrink it; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped when _db.inTransaction() returns true.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    // Lock-free fast path once the DAO exists; the synchronized block rechecks, so two racing
    // threads still create only one MessageDao_Impl.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }
}
