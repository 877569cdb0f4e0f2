/*
 * Opens the SQLite database behind ChatDatabase and hands out its three DAOs. createOpenHelper
 * wraps a RoomOpenHelper delegate in the helper factory taken from the builder's configuration.
 * The delegate creates or drops the three tables and forwards create, open and
 * destructive-migration events to any registered callbacks. On open it keeps the database and
 * starts the invalidation tracker over the same tables, which is how writes through any DAO reach
 * observers. Each DAO is built lazily, once per database, and shares this database's connection
 * and transactions.
 */
package io.github.pv.onionchat.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Found by Room.databaseBuilder by name. Creates the messages, channels and queued_downloads
 * tables with exactly the columns that MessageDAO_Impl, ChannelDAO_Impl and DownloadDAO_Impl read
 * and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDatabase_Impl extends ChatDatabase {
  // Volatile, so the unlocked read in messages() sees a DAO only after another thread has fully
  // built it; the two fields below work the same way.
  private volatile MessageDAO _messageDAO;

  private volatile ChannelDAO _channelDAO;

  private volatile DownloadDAO _downloadDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version handed to SQLite, and the hash passed at the end of this
    // call is checked against the one that createAllTables stores.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT on msg_pk means a deleted message's key is never handed out again; every
        // file column and the direction, timestamp and state integers allow null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`msg_pk` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `direction` INTEGER, `channelId` TEXT NOT NULL, `sender_uid` TEXT NOT NULL, `timestamp` INTEGER, `msg_state` INTEGER, `msg_body` TEXT NOT NULL, `file_name` TEXT, `file_size` INTEGER, `file_type` TEXT, `file_local` TEXT, `file_status` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`channel_pk` TEXT NOT NULL, `channel_alias` TEXT NOT NULL, `avatar_file` TEXT, `members` TEXT, `last_message` TEXT NOT NULL, `unread_messages` INTEGER NOT NULL, PRIMARY KEY(`channel_pk`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `queued_downloads` (`message_id` INTEGER NOT NULL, `url` TEXT NOT NULL, `local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the one passed to RoomOpenHelper below, because the stored value is
        // compared with it on open; changing one copy without the other makes opening fail.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9dee716fc78af117036b3cbd2ecbd9cf')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        _db.execSQL("DROP TABLE IF EXISTS `channels`");
        _db.execSQL("DROP TABLE IF EXISTS `queued_downloads`");
        // Callbacks are notified only when a list is present, and the same check guards the loops
        // in onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before a migration runs; none of the
        // tables created above uses full-text search.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "9dee716fc78af117036b3cbd2ecbd9cf");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Paged sources register on these table names, so a write to a table reloads the pages over it.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps stay empty and only the three table
    // names are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages","channels","queued_downloads");
  }

  @Override
  public void clearAllTables() {
    // The deletes and VACUUM block on disk I/O, so this refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `channels`");
      _db.execSQL("DELETE FROM `queued_downloads`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs even if a delete failed: a full checkpoint moves write-ahead-log pages into the
      // main file before VACUUM rewrites it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; if the caller already held one, endTransaction
      // above only closed the nested level, and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MessageDAO.class, MessageDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChannelDAO.class, ChannelDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadDAO.class, DownloadDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public MessageDAO messages() {
    if (_messageDAO != null) {
      return _messageDAO;
    } else {
      // The field is checked again under the lock, so two threads that both passed the null test
      // still build only one DAO; the other two getters repeat this.
      synchronized(this) {
        if(_messageDAO == null) {
          _messageDAO = new MessageDAO_Impl(this);
        }
        return _messageDAO;
      }
    }
  }

  @Override
  public ChannelDAO channels() {
    if (_channelDAO != null) {
      return _channelDAO;
    } else {
      synchronized(this) {
        if(_channelDAO == null) {
          _channelDAO = new ChannelDAO_Impl(this);
        }
        return _channelDAO;
      }
    }
  }

  @Override
  public DownloadDAO queuedDownloads() {
    if (_downloadDAO != null) {
      return _downloadDAO;
    } else {
      synchronized(this) {
        if(_downloadDAO == null) {
          _downloadDAO = new DownloadDAO_Impl(this);
        }
        return _downloadDAO;
      }
    }
  }
}
