/*
 * Reads and writes rows of queued_downloads as QueuedDownload objects, with each call run through
 * CoroutinesRoom.execute. The writes pass true for in-transaction and wrap their statement in
 * begin, set-successful and end, so an exception ends the transaction without committing. The two
 * reads build a RoomSQLiteQuery, bind its arguments and pass it to query, which turns each cursor
 * row into a QueuedDownload. The insert adapter, the delete adapter and the shared delete
 * statement are built once in the constructor and reused on every call.
 */
package io.github.pv.onionchat.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.github.pv.onionchat.database.entity.QueuedDownload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Maps QueuedDownload to the `queued_downloads` table: msg_id to message_id, url, and the local_id
 * key that the database assigns when a download with local_id 0 is inserted.
 */
public final class DownloadDAO_Impl implements DownloadDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QueuedDownload> __insertionAdapterOfQueuedDownload;

  private final EntityDeletionOrUpdateAdapter<QueuedDownload> __deletionAdapterOfQueuedDownload;

  /**
   * One compiled DELETE is reused across calls; each acquire must be paired with a release, which
   * deleteById does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public DownloadDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQueuedDownload = new EntityInsertionAdapter<QueuedDownload>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a local_id of 0 into NULL, and a NULL key makes SQLite pick the next
        // AUTOINCREMENT value. For example, inserting local_id 0 into an empty table stores 1,
        // while a nonzero local_id is stored as given and aborts if that key already exists.
        return "INSERT OR ABORT INTO `queued_downloads` (`message_id`,`url`,`local_id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QueuedDownload value) {
        stmt.bindLong(1, value.getMsg_id());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        stmt.bindLong(3, value.getLocal_id());
      }
    };
    this.__deletionAdapterOfQueuedDownload = new EntityDeletionOrUpdateAdapter<QueuedDownload>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by local_id only, so an object still holding 0 instead of its assigned
        // key deletes nothing.
        return "DELETE FROM `queued_downloads` WHERE `local_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QueuedDownload value) {
        stmt.bindLong(1, value.getLocal_id());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM queued_downloads WHERE `local_id` = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final QueuedDownload download, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id SQLite assigned, which for this table is local_id; when 0 was
          // passed in, this is how the caller learns the new key.
          final Long _result = __insertionAdapterOfQueuedDownload.insertAndReturnId(download);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final QueuedDownload download, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfQueuedDownload.handle(download);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // The id is bound before the transaction starts, and the statement is released in finally
        // even if the delete throws, so it can be reused.
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getByMessage(final String msgId,
      final Continuation<? super List<QueuedDownload>> $completion) {
    // A null msgId binds NULL, and message_id = NULL matches no row, so the list comes back empty.
    final String _sql = "SELECT * FROM queued_downloads WHERE message_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (msgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msgId);
    }
    return query(_statement, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<QueuedDownload>> $completion) {
    final String _sql = "SELECT * FROM queued_downloads";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return query(_statement, $completion);
  }

  /**
   * Both reads return every column, so one conversion serves them.
   */
  private Object query(final RoomSQLiteQuery _statement,
      final Continuation<? super List<QueuedDownload>> $completion) {
    // The signal lets cancelling the calling coroutine stop a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<QueuedDownload>>() {
      @Override
      public List<QueuedDownload> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * doesn't matter; a missing
          // column throws before any row is read.
          final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          // The list is sized to the row count; an empty table gives an empty list, never null.
          final List<QueuedDownload> _result = new ArrayList<QueuedDownload>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final long _tmpLocal_id = _cursor.getLong(_cursorIndexOfLocalId);
            _result.add(new QueuedDownload(_tmpMsg_id,_tmpUrl,_tmpLocal_id));
          }
          return _result;
        } finally {
          // The cursor and the pooled statement are released whether reading succeeded or not, and
          // the statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * No query here needs a type converter, so ChatDatabase_Impl registers an empty list for this
   * DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
