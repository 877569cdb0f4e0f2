/*
 * Stores chat channels in the SQLite table `channels` through Room and reads them back as
 * ChatChannel objects. Each write method passes a Callable and the caller's Continuation to
 * CoroutinesRoom.execute, and wraps its single statement in a transaction. The constructor builds
 * the insert adapter, the update adapter and three reusable update statements once. All of them
 * share one StringArrayAdapter, which turns the members array into one text column and back. Reads
 * either fetch one channel by key or give a paging factory that orders channels by their newest
 * message time.
 */
package io.github.pv.onionchat.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.github.pv.onionchat.database.entity.ChatChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ChannelDAO_Impl implements ChannelDAO {
  /**
   * The same database serves transactions, pooled queries and change tracking for paging, so every
   * statement below is tied to it.
   */
  private final RoomDatabase db;

  /**
   * Uses INSERT OR IGNORE, so a row that would break a key or uniqueness constraint is skipped
   * silently instead of raising an error.
   */
  private final EntityInsertionAdapter<ChatChannel> insertionAdapterOfChatChannel;

  private final EntityDeletionOrUpdateAdapter<ChatChannel> updateAdapterOfChatChannel;

  /**
   * SharedSQLiteStatement fields are acquired and released around each call, so the compiled SQL
   * is reused instead of being prepared every time.
   */
  private final SharedSQLiteStatement preparedStmtOfNewMessage;

  private final SharedSQLiteStatement preparedStmtOfNewSelfMessage;

  private final SharedSQLiteStatement preparedStmtOfUpdateOpened;

  /**
   * This one converter writes members in both bind methods and reads them back in both row
   * readers. The stored text format depends on it alone.
   */
  private final StringArrayAdapter stringArrayAdapter = new StringArrayAdapter();

  public ChannelDAO_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfChatChannel = new EntityInsertionAdapter<ChatChannel>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 6 used in bind below. Changing one
        // without the other shifts values into the wrong columns.
        return "INSERT OR IGNORE INTO `channels` (`channel_pk`,`channel_alias`,`avatar_file`,`members`,`last_message`,`unread_messages`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatChannel value) {
        // Every nullable text column is bound with bindNull rather than passing null to
        // bindString. This lets the column store SQL NULL.
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlias());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        // The members array is converted first, and the converter's result decides whether column
        // 4 gets NULL or text.
        final String _tmp = stringArrayAdapter.toString(value.getMembers());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getLastMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastMessage());
        }
        // The unread count is a primitive, so it is always bound as a number and never as NULL.
        stmt.bindLong(6, value.getUnreadMessage());
      }
    };
    this.updateAdapterOfChatChannel = new EntityDeletionOrUpdateAdapter<ChatChannel>(__db) {
      @Override
      public String createQuery() {
        // The row is located by channel_pk, and index 1 rewrites the key with the same value. If
        // no row matches, nothing changes. OR ABORT raises an error on a constraint violation.
        return "UPDATE OR ABORT `channels` SET `channel_pk` = ?,`channel_alias` = ?,`avatar_file` = ?,`members` = ?,`last_message` = ?,`unread_messages` = ? WHERE `channel_pk` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatChannel value) {
        if (value.getChannelId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelId());
        }
        if (value.getAlias() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlias());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        final String _tmp = stringArrayAdapter.toString(value.getMembers());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getLastMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastMessage());
        }
        stmt.bindLong(6, value.getUnreadMessage());
        // Parameter 7 is the WHERE key. It comes from the same getChannelId as parameter 1.
        if (value.getChannelId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChannelId());
        }
      }
    };
    this.preparedStmtOfNewMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The counter grows inside SQL, so no read is needed first. For example, a row with
        // unread_messages 2 becomes 3 and its last_message becomes msg. An unknown channel_pk
        // updates no row.
        final String _query = "UPDATE channels SET unread_messages = unread_messages + 1, last_message = ? WHERE channel_pk = ?";
        return _query;
      }
    };
    this.preparedStmtOfNewSelfMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the preview text changes here. The unread counter keeps its value.
        final String _query = "UPDATE channels SET last_message = ? WHERE channel_pk = ?";
        return _query;
      }
    };
    this.preparedStmtOfUpdateOpened = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the counter straight to 0, whatever its previous value.
        final String _query = "UPDATE channels SET unread_messages = 0 WHERE channel_pk = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ChatChannel channel, final Continuation<? super Long> arg1) {
    // The true flag runs the Callable as a transaction through CoroutinesRoom. The inserted id
    // reaches the caller through the Continuation.
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // setTransactionSuccessful is reached only if the insert returns normally. If it throws,
          // endTransaction in finally rolls the insert back.
          final Long _result = insertionAdapterOfChatChannel.insertAndReturnId(channel);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final ChatChannel channel, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The number of affected rows is dropped. Callers get Unit and cannot tell whether a row
          // matched.
          updateAdapterOfChatChannel.handle(channel);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object newMessage(final String channel, final String msg,
      final Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Values are bound before the transaction starts. In finally, endTransaction runs before
        // release, so the shared statement is given back even when execution throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfNewMessage.acquire();
        // msg binds to placeholder 1 (last_message) and channel to 2 (the WHERE key). This follows
        // the SQL placeholder order, not the order of the method parameters.
        int _argIndex = 1;
        if (msg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, msg);
        }
        _argIndex = 2;
        if (channel == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channel);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          preparedStmtOfNewMessage.release(_stmt);
        }
      }
    }, arg2);
  }

  @Override
  public Object newSelfMessage(final String channel, final String msg,
      final Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // This has the same acquire, bind, execute and release sequence as newMessage, with msg
        // first and channel second.
        final SupportSQLiteStatement _stmt = preparedStmtOfNewSelfMessage.acquire();
        int _argIndex = 1;
        if (msg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, msg);
        }
        _argIndex = 2;
        if (channel == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channel);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          preparedStmtOfNewSelfMessage.release(_stmt);
        }
      }
    }, arg2);
  }

  @Override
  public Object updateOpened(final String channel, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // There is one placeholder, the channel key. A null key matches no row, because `= NULL`
        // is never true in SQL.
        final SupportSQLiteStatement _stmt = preparedStmtOfUpdateOpened.acquire();
        int _argIndex = 1;
        if (channel == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, channel);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          preparedStmtOfUpdateOpened.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public Object byId(final String id, final Continuation<? super ChatChannel> arg1) {
    final String _sql = "SELECT * FROM channels WHERE channel_pk = ? LIMIT 1";
    // The query comes from Room's pool with one argument slot. It is bound here on the calling
    // thread, before the Callable runs, and released only in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // This cancellation signal lets cancelling the coroutine also cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means this read runs without a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ChatChannel>() {
      @Override
      public ChatChannel call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indexes are resolved by name once per query. A renamed or missing column throws
          // here instead of returning wrong data.
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_pk");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_alias");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_file");
          final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
          final int _cursorIndexOfUnreadMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_messages");
          final ChatChannel _result;
          // If no row matches, the result is null, so callers get null for an unknown id.
          if(_cursor.moveToFirst()) {
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMembers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMembers);
            }
            // NULL and stored text both pass through the converter. What a NULL members column
            // becomes depends on StringArrayAdapter.
            final String[] _tmpMembers = stringArrayAdapter.fromString(_tmp);
            final String _tmpLastMessage;
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              _tmpLastMessage = null;
            } else {
              _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            }
            final int _tmpUnreadMessage;
            _tmpUnreadMessage = _cursor.getInt(_cursorIndexOfUnreadMessage);
            _result = new ChatChannel(_tmpChannelId,_tmpAlias,_tmpAvatar,_tmpMembers,_tmpLastMessage,_tmpUnreadMessage);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing hands the query back to Room's pool, so it must not be used after this line.
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public DataSource.Factory<Integer, ChatChannel> channelSource() {
    // The subquery picks each channel's newest message timestamp. A channel with no messages gets
    // NULL, and SQLite sorts NULL lowest, so under DESC it comes last. For example, timestamps 50
    // and 90 put the second channel first.
    final String _sql = "SELECT * FROM channels ORDER BY (SELECT MAX(timestamp) FROM messages WHERE channelId = channel_pk) DESC";
    // One query object is acquired here and shared by every data source the factory creates. Each
    // data source applies its own limits and offsets to it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, ChatChannel>() {
      @Override
      public LimitOffsetDataSource<ChatChannel> create() {
        // Both `channels` and `messages` are watched. A new message therefore invalidates the data
        // source and re-sorts the list, even when no channel row changed.
        return new LimitOffsetDataSource<ChatChannel>(db, _statement, false, true, "channels", "messages") {
          @Override
          protected List<ChatChannel> convertRows(Cursor cursor) {
            final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(cursor, "channel_pk");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(cursor, "channel_alias");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_file");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(cursor, "members");
            final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(cursor, "last_message");
            final int _cursorIndexOfUnreadMessage = CursorUtil.getColumnIndexOrThrow(cursor, "unread_messages");
            // The list capacity is taken from the cursor's row count. moveToNext starts before the
            // first row, so every row is read exactly once.
            final List<ChatChannel> _result = new ArrayList<ChatChannel>(cursor.getCount());
            while(cursor.moveToNext()) {
              final ChatChannel _item;
              final String _tmpChannelId;
              if (cursor.isNull(_cursorIndexOfChannelId)) {
                _tmpChannelId = null;
              } else {
                _tmpChannelId = cursor.getString(_cursorIndexOfChannelId);
              }
              final String _tmpAlias;
              if (cursor.isNull(_cursorIndexOfAlias)) {
                _tmpAlias = null;
              } else {
                _tmpAlias = cursor.getString(_cursorIndexOfAlias);
              }
              final String _tmpAvatar;
              if (cursor.isNull(_cursorIndexOfAvatar)) {
                _tmpAvatar = null;
              } else {
                _tmpAvatar = cursor.getString(_cursorIndexOfAvatar);
              }
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfMembers)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfMembers);
              }
              final String[] _tmpMembers = stringArrayAdapter.fromString(_tmp);
              final String _tmpLastMessage;
              if (cursor.isNull(_cursorIndexOfLastMessage)) {
                _tmpLastMessage = null;
              } else {
                _tmpLastMessage = cursor.getString(_cursorIndexOfLastMessage);
              }
              final int _tmpUnreadMessage;
              _tmpUnreadMessage = cursor.getInt(_cursorIndexOfUnreadMessage);
              // Rows are mapped the same way as in byId. A change to the column mapping has to be
              // made in both places.
              _item = new ChatChannel(_tmpChannelId,_tmpAlias,_tmpAvatar,_tmpMembers,_tmpLastMessage,_tmpUnreadMessage);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns an empty list: the only converter, StringArrayAdapter, is created directly in a field
   * of this class rather than supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
