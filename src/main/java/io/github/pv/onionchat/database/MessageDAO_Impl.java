/*
 * Maps ChatMessage objects to rows of the messages table and back, and runs every write and the
 * one-shot reads through Room's coroutine helpers so callers suspend instead of blocking. Writes
 * bind a message's fields, including its flattened MessageContent and FileContent, to twelve SQL
 * parameters in a fixed column order. Reads walk a cursor and rebuild the same nested objects,
 * treating all-NULL content columns as no content. Four converter fields turn enums and dates into
 * stored integers and back, and two private methods do the same for FileType as its constant name,
 * so the writes, the reads and the query arguments all use one encoding. The three shared
 * statements are prepared once and reused: each call acquires one, binds the id, runs it in a
 * transaction and releases it.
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

import io.github.pv.onionchat.database.entity.ChatMessage;
import io.github.pv.onionchat.database.entity.Direction;
import io.github.pv.onionchat.database.entity.FileContent;
import io.github.pv.onionchat.database.entity.FileStatus;
import io.github.pv.onionchat.database.entity.FileType;
import io.github.pv.onionchat.database.entity.MessageContent;
import io.github.pv.onionchat.database.entity.MessageState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO bound to a single RoomDatabase; its write adapters and shared statements are created in the
 * constructor, while read queries are built fresh on each call.
 */
public final class MessageDAO_Impl implements MessageDAO {
    /**
     * Database that every adapter, shared statement and query here runs against; the write methods
     * begin and end transactions on it directly.
     */
    private final RoomDatabase db;

    /**
     * Prepared INSERT OR REPLACE used by both insert overloads; it binds one message per execution
     * and reports the row id SQLite assigned.
     */
    private final EntityInsertionAdapter<ChatMessage> insertionAdapter;

    /**
     * Prepared UPDATE keyed by msg_pk and used by update; it writes all twelve columns, so any
     * field left null on the passed message overwrites the stored value with NULL.
     */
    private final EntityDeletionOrUpdateAdapter<ChatMessage> updateAdapter;

    /**
     * Reusable DELETE by key; callers acquire it, bind the id, and release it afterwards so the
     * prepared statement can be handed out again.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Reusable UPDATE that writes a fixed msg_state code for one key and leaves every other column
     * as it was.
     */
    private final SharedSQLiteStatement updateSentStatusStatement;

    /**
     * Reusable UPDATE that writes fixed codes to both msg_state and file_status for one key in a
     * single statement.
     */
    private final SharedSQLiteStatement updateFileCompleteStatement;

    /**
     * Converters shared by every bind and every row conversion below. Writing with toInt or
     * dateToTimestamp and reading with fromInt or fromTimestamp on these same instances keeps
     * stored values and query arguments in one encoding.
     */
    private final DirectionAdapter directionAdapter = new DirectionAdapter();

    private final DateTypeAdapter dateTypeAdapter = new DateTypeAdapter();

    private final MessageStateAdapter messageStateAdapter = new MessageStateAdapter();

    private final FileStatusAdapter fileStatusAdapter = new FileStatusAdapter();

    /**
     * Builds the two entity adapters and three shared statements up front; their SQL is only
     * prepared when a statement is first acquired, so constructing the DAO does not touch the
     * database.
     */
    public MessageDAO_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<ChatMessage>(db) {
            @Override
            public String createQuery() {
                // Parameters 1 to 12 follow the column list exactly, which is the order bind
                // relies on. nullif turns a bound id of 0 into NULL, so a message with id 0 lets
                // the database choose its key. Any other id is kept and, through OR REPLACE,
                // replaces an existing row with that key instead of failing. Example: id 0 binds
                // as NULL and gets a fresh key; id 42 overwrites row 42 if it exists.
                return "INSERT OR REPLACE INTO `messages` (`msg_pk`,`direction`,`channelId`,`sender_uid`,`timestamp`,`msg_state`,`msg_body`,`file_name`,`file_size`,`file_type`,`file_local`,`file_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
                // The id is a primitive and is always bound; the nullif in the SQL, not this code,
                // decides what 0 means.
                stmt.bindLong(1, value.getId());
                // Direction goes through its adapter; a null result is stored as NULL rather than
                // as a default number.
                final Integer _tmp = directionAdapter.toInt(value.getDirection());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                if (value.getChannel() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getChannel());
                }
                if (value.getSender() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSender());
                }
                // Timestamps are stored as the Long the date adapter returns, and messagesFrom
                // sorts on this column, so this encoding sets the order of the paged list.
                final Long _tmp_1 = dateTypeAdapter.dateToTimestamp(value.getTimestamp());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_1);
                }
                final Integer _tmp_2 = messageStateAdapter.toInt(value.getState());
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_2);
                }
                // MessageContent has no table of its own: its body and its FileContent's five
                // fields are flattened into parameters 7 to 12.
                final MessageContent _tmp_3 = value.getContent();
                if (_tmp_3 != null) {
                    if (_tmp_3.getBody() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmp_3.getBody());
                    }
                    final FileContent _tmp_4 = _tmp_3.getFile();
                    if (_tmp_4 != null) {
                        if (_tmp_4.getName() == null) {
                            stmt.bindNull(8);
                        } else {
                            stmt.bindString(8, _tmp_4.getName());
                        }
                        // Size is a primitive, so whenever a file is present a number is written,
                        // even 0; file_size is therefore non-NULL for every stored file, and a
                        // non-NULL file column is what makes the read side build a FileContent.
                        stmt.bindLong(9, _tmp_4.getSize());
                        if (_tmp_4.getType() == null) {
                            stmt.bindNull(10);
                        } else {
                            // File types are stored as their constant names via fileTypeToString
                            // rather than as numbers, so renaming a FileType constant leaves rows
                            // written earlier undecodable.
                            stmt.bindString(10, fileTypeToString(_tmp_4.getType()));
                        }
                        if (_tmp_4.getLocation() == null) {
                            stmt.bindNull(11);
                        } else {
                            stmt.bindString(11, _tmp_4.getLocation());
                        }
                        // The integer stored here comes from fileStatusAdapter, while
                        // updateMessageFileCompleteStatus writes a literal code into the same
                        // column, so the two must agree on the mapping.
                        final Integer _tmp_5 = fileStatusAdapter.toInt(_tmp_4.getFileStatus());
                        if (_tmp_5 == null) {
                            stmt.bindNull(12);
                        } else {
                            stmt.bindLong(12, _tmp_5);
                        }
                    } else {
                        // Content without a file nulls all five file columns, so reading it back
                        // yields a MessageContent whose file is null.
                        stmt.bindNull(8);
                        stmt.bindNull(9);
                        stmt.bindNull(10);
                        stmt.bindNull(11);
                        stmt.bindNull(12);
                    }
                } else {
                    // No content at all nulls every content column; on read, six NULLs rebuild as
                    // null content rather than an empty MessageContent.
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChatMessage>(db) {
            @Override
            public String createQuery() {
                // Same column order as the insert, plus a thirteenth parameter for the WHERE key.
                // OR ABORT stops the statement on a constraint conflict, and an id with no
                // matching row simply updates nothing.
                return "UPDATE OR ABORT `messages` SET `msg_pk` = ?,`direction` = ?,`channelId` = ?,`sender_uid` = ?,`timestamp` = ?,`msg_state` = ?,`msg_body` = ?,`file_name` = ?,`file_size` = ?,`file_type` = ?,`file_local` = ?,`file_status` = ? WHERE `msg_pk` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
                // Parameters 1 to 12 are bound exactly as in the insert adapter, so any change to
                // the column set has to be made in both bind methods.
                stmt.bindLong(1, value.getId());
                final Integer _tmp = directionAdapter.toInt(value.getDirection());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, _tmp);
                }
                if (value.getChannel() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getChannel());
                }
                if (value.getSender() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSender());
                }
                final Long _tmp_1 = dateTypeAdapter.dateToTimestamp(value.getTimestamp());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_1);
                }
                final Integer _tmp_2 = messageStateAdapter.toInt(value.getState());
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_2);
                }
                final MessageContent _tmp_3 = value.getContent();
                if (_tmp_3 != null) {
                    if (_tmp_3.getBody() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmp_3.getBody());
                    }
                    final FileContent _tmp_4 = _tmp_3.getFile();
                    if (_tmp_4 != null) {
                        if (_tmp_4.getName() == null) {
                            stmt.bindNull(8);
                        } else {
                            stmt.bindString(8, _tmp_4.getName());
                        }
                        stmt.bindLong(9, _tmp_4.getSize());
                        if (_tmp_4.getType() == null) {
                            stmt.bindNull(10);
                        } else {
                            stmt.bindString(10, fileTypeToString(_tmp_4.getType()));
                        }
                        if (_tmp_4.getLocation() == null) {
                            stmt.bindNull(11);
                        } else {
                            stmt.bindString(11, _tmp_4.getLocation());
                        }
                        final Integer _tmp_5 = fileStatusAdapter.toInt(_tmp_4.getFileStatus());
                        if (_tmp_5 == null) {
                            stmt.bindNull(12);
                        } else {
                            stmt.bindLong(12, _tmp_5);
                        }
                    } else {
                        stmt.bindNull(8);
                        stmt.bindNull(9);
                        stmt.bindNull(10);
                        stmt.bindNull(11);
                        stmt.bindNull(12);
                    }
                } else {
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                }
                // The key is bound a second time for the WHERE clause; because parameters 1 and 13
                // carry the same id, this update can change every column except the key and the
                // row it targets.
                stmt.bindLong(13, value.getId());
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM messages WHERE msg_pk = ?";
                return _query;
            }
        };
        this.updateSentStatusStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // The literal 2 bypasses messageStateAdapter, while messagesByState and the row
                // reads interpret msg_state through that adapter, so both must agree on what 2
                // maps to.
                final String _query = "UPDATE messages SET msg_state = 2 WHERE msg_pk = ?";
                return _query;
            }
        };
        this.updateFileCompleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Both columns change in one statement, so the message state and file status are
                // never updated separately; as with the sent-status statement, the literals 2 and
                // 1 must match the codes the state and file-status adapters use.
                final String _query = "UPDATE messages SET msg_state = 2, file_status = 1 WHERE msg_pk = ?";
                return _query;
            }
        };
    }

    /**
     * Inserts one message in its own transaction and completes the continuation with the new row
     * id. Passing true to CoroutinesRoom.execute runs the Callable as a transaction on Room's
     * executor; the returned Object is either the result or the coroutine-suspended marker, as
     * with every suspend method here.
     */
    @Override
    public Object insert(final ChatMessage msg, final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Begin, mark successful, end in finally: if insertAndReturnId throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
                db.beginTransaction();
                try {
                    // insertAndReturnId reports the rowid SQLite assigned, so a message passed
                    // with id 0 learns its real key from this value.
                    final Long _result = insertionAdapter.insertAndReturnId(msg);
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Inserts a batch in a single transaction and returns ids in the same order as the array;
     * success is marked only after every row is written, so one failing row rolls back the whole
     * batch.
     */
    @Override
    public Object insert(final ChatMessage[] msg, final Continuation<? super Long[]> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Long[]>() {
            @Override
            public Long[] call() throws Exception {
                db.beginTransaction();
                try {
                    // The boxed Long[] form matches the Continuation type the caller awaits.
                    final Long[] _result = insertionAdapter.insertAndReturnIdsArrayBox(msg);
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Rewrites the stored row whose msg_pk equals the message's id, inside a transaction; the
     * affected-row count from handle is not passed on to the caller.
     */
    @Override
    public Object update(final ChatMessage msg, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                db.beginTransaction();
                try {
                    // handle binds the message through updateAdapter's bind and executes the
                    // UPDATE once.
                    updateAdapter.handle(msg);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Deletes the row with the given key; a key that does not exist changes nothing and still
     * completes normally.
     */
    @Override
    public Object deleteById(final long id, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the shared prepared statement, or a new one if the shared one
                // is already in use, and binding happens before the transaction starts since only
                // execution needs to be inside it.
                final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
                _stmt.bindLong(1, id);
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    // Releasing in finally returns the statement to the shared slot even when the
                    // delete throws, so later calls can reuse it instead of preparing a new one.
                    deleteByIdStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Writes the fixed state code for one message in a transaction, leaving every other column
     * untouched; an unknown id is a no-op.
     */
    @Override
    public Object updateMessageSentStatus(final long id,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Same acquire, bind, execute, release sequence as deleteById, with the release
                // again in finally.
                final SupportSQLiteStatement _stmt = updateSentStatusStatement.acquire();
                _stmt.bindLong(1, id);
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    updateSentStatusStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Same flow as updateMessageSentStatus but with the two-column statement, so state and file
     * status change together within one transaction.
     */
    @Override
    public Object updateMessageFileCompleteStatus(final long id,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateFileCompleteStatement.acquire();
                _stmt.bindLong(1, id);
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                    updateFileCompleteStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Returns a paging factory instead of querying right away: the SQL is bound once here, and
     * each DataSource the factory creates reads pages of it with LIMIT and OFFSET, newest
     * timestamp first.
     */
    @Override
    public DataSource.Factory<Integer, ChatMessage> messagesFrom(final String channelId) {
        final String _sql = "SELECT * FROM messages WHERE channelId = ? ORDER BY timestamp DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null channelId binds NULL, and because channelId = NULL is never true in SQL, the
        // resulting list is empty.
        if (channelId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, channelId);
        }
        // Paging calls create again whenever the previous source is invalidated; every source
        // shares the single _statement bound above, so one factory always serves one channel.
        return new DataSource.Factory<Integer, ChatMessage>() {
            @Override
            public LimitOffsetDataSource<ChatMessage> create() {
                // false means pages are not read inside a transaction, true registers the table
                // observer right away, and messages names the table whose writes invalidate this
                // source, so inserts, updates and deletes here refresh the list.
                return new LimitOffsetDataSource<ChatMessage>(db, _statement, false, true, "messages") {
                    @Override
                    protected List<ChatMessage> convertRows(final Cursor cursor) {
                        // Column positions are looked up by name once per page rather than per
                        // row; getColumnIndexOrThrow fails the page if the SELECT * result lacks a
                        // column this mapping expects.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "msg_pk");
                        final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(cursor, "direction");
                        final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                        final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(cursor, "sender_uid");
                        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "msg_state");
                        final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(cursor, "msg_body");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
                        final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(cursor, "file_local");
                        final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(cursor, "file_status");
                        // Presized to the page's row count; rows are appended in cursor order,
                        // which keeps the descending timestamp order.
                        final List<ChatMessage> _result = new ArrayList<ChatMessage>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final ChatMessage _item;
                            final long _tmpId;
                            // The key is read as a primitive with no null check, unlike the
                            // nullable columns that follow.
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                            final Integer _tmpDirection;
                            if (cursor.isNull(_cursorIndexOfDirection)) {
                                _tmpDirection = null;
                            } else {
                                _tmpDirection = cursor.getInt(_cursorIndexOfDirection);
                            }
                            final Direction _tmpDirection_1 = directionAdapter.fromInt(_tmpDirection);
                            final String _tmpChannel;
                            if (cursor.isNull(_cursorIndexOfChannel)) {
                                _tmpChannel = null;
                            } else {
                                _tmpChannel = cursor.getString(_cursorIndexOfChannel);
                            }
                            final String _tmpSender;
                            if (cursor.isNull(_cursorIndexOfSender)) {
                                _tmpSender = null;
                            } else {
                                _tmpSender = cursor.getString(_cursorIndexOfSender);
                            }
                            final Long _tmpTimestamp;
                            if (cursor.isNull(_cursorIndexOfTimestamp)) {
                                _tmpTimestamp = null;
                            } else {
                                _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
                            }
                            final Date _tmpTimestamp_1 = dateTypeAdapter.fromTimestamp(_tmpTimestamp);
                            final Integer _tmpState;
                            if (cursor.isNull(_cursorIndexOfState)) {
                                _tmpState = null;
                            } else {
                                _tmpState = cursor.getInt(_cursorIndexOfState);
                            }
                            final MessageState _tmpState_1 = messageStateAdapter.fromInt(_tmpState);
                            final MessageContent _tmpContent;
                            // Content is null only when all six flattened columns are NULL.
                            // Example: a message stored with content holding a null body and no
                            // file writes six NULLs, so it comes back with null content, not an
                            // empty MessageContent.
                            if (cursor.isNull(_cursorIndexOfBody) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfSize) && cursor.isNull(_cursorIndexOfType) && cursor.isNull(_cursorIndexOfLocation) && cursor.isNull(_cursorIndexOfFileStatus)) {
                                _tmpContent = null;
                            } else {
                                final String _tmpBody;
                                if (cursor.isNull(_cursorIndexOfBody)) {
                                    _tmpBody = null;
                                } else {
                                    _tmpBody = cursor.getString(_cursorIndexOfBody);
                                }
                                final FileContent _tmpFile;
                                // A FileContent is built if any one of the five file columns is
                                // non-NULL; a row with only a body gives content whose file is
                                // null.
                                if (!cursor.isNull(_cursorIndexOfName) || !cursor.isNull(_cursorIndexOfSize) || !cursor.isNull(_cursorIndexOfType) || !cursor.isNull(_cursorIndexOfLocation) || !cursor.isNull(_cursorIndexOfFileStatus)) {
                                    final String _tmpName;
                                    if (cursor.isNull(_cursorIndexOfName)) {
                                        _tmpName = null;
                                    } else {
                                        _tmpName = cursor.getString(_cursorIndexOfName);
                                    }
                                    final long _tmpSize;
                                    // Unlike name, location and status, size and type are read
                                    // without an isNull check first.
                                    _tmpSize = cursor.getLong(_cursorIndexOfSize);
                                    final FileType _tmpType;
                                    final String _tmp_1;
                                    // The stored constant name is decoded back to FileType; an
                                    // unrecognised string throws IllegalArgumentException and
                                    // fails the whole page.
                                    _tmp_1 = cursor.getString(_cursorIndexOfType);
                                    _tmpType = __FileType_stringToEnum(_tmp_1);
                                    final String _tmpLocation;
                                    if (cursor.isNull(_cursorIndexOfLocation)) {
                                        _tmpLocation = null;
                                    } else {
                                        _tmpLocation = cursor.getString(_cursorIndexOfLocation);
                                    }
                                    final Integer _tmpFileStatus;
                                    if (cursor.isNull(_cursorIndexOfFileStatus)) {
                                        _tmpFileStatus = null;
                                    } else {
                                        _tmpFileStatus = cursor.getInt(_cursorIndexOfFileStatus);
                                    }
                                    final FileStatus _tmpFileStatus_1 = fileStatusAdapter.fromInt(_tmpFileStatus);
                                    // Constructor argument order mirrors the insert binding order
                                    // for parameters 8 to 12.
                                    _tmpFile = new FileContent(_tmpName,_tmpSize,_tmpType,_tmpLocation,_tmpFileStatus_1);
                                } else {
                                    _tmpFile = null;
                                }
                                _tmpContent = new MessageContent(_tmpBody,_tmpFile);
                            }
                            // The rebuilt message keeps its stored key, so passing it back to
                            // update targets the same row.
                            _item = new ChatMessage(_tmpId,_tmpDirection_1,_tmpChannel,_tmpSender,_tmpTimestamp_1,_tmpState_1,_tmpContent);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    /**
     * Loads one message by key and completes with null when no row matches.
     */
    @Override
    public Object byId(final long id, final Continuation<? super ChatMessage> $completion) {
        final String _sql = "SELECT * FROM messages WHERE msg_pk = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // A cancellation signal is created and handed to CoroutinesRoom.execute along with the
        // Callable.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false marks this as a plain read that is not wrapped in a transaction.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ChatMessage>() {
            @Override
            public ChatMessage call() throws Exception {
                // false tells DBUtil not to copy the cursor; the cursor is fully consumed and
                // closed within this call.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_pk");
                    final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
                    final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                    final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_uid");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_state");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_body");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
                    final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "file_local");
                    final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "file_status");
                    final ChatMessage _result;
                    // Only the first row is read; with no matching row the result is null rather
                    // than an exception.
                    if (_cursor.moveToFirst()) {
                        final ChatMessage _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Integer _tmpDirection;
                        if (_cursor.isNull(_cursorIndexOfDirection)) {
                            _tmpDirection = null;
                        } else {
                            _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
                        }
                        final Direction _tmpDirection_1 = directionAdapter.fromInt(_tmpDirection);
                        final String _tmpChannel;
                        if (_cursor.isNull(_cursorIndexOfChannel)) {
                            _tmpChannel = null;
                        } else {
                            _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
                        }
                        final String _tmpSender;
                        if (_cursor.isNull(_cursorIndexOfSender)) {
                            _tmpSender = null;
                        } else {
                            _tmpSender = _cursor.getString(_cursorIndexOfSender);
                        }
                        final Long _tmpTimestamp;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmpTimestamp = null;
                        } else {
                            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        final Date _tmpTimestamp_1 = dateTypeAdapter.fromTimestamp(_tmpTimestamp);
                        final Integer _tmpState;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmpState = null;
                        } else {
                            _tmpState = _cursor.getInt(_cursorIndexOfState);
                        }
                        final MessageState _tmpState_1 = messageStateAdapter.fromInt(_tmpState);
                        final MessageContent _tmpContent;
                        // The same all-NULL and any-non-NULL tests as the paged path choose
                        // between null content, body only, and body with file, so both read paths
                        // rebuild identical objects.
                        if (_cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfFileStatus)) {
                            _tmpContent = null;
                        } else {
                            final String _tmpBody;
                            if (_cursor.isNull(_cursorIndexOfBody)) {
                                _tmpBody = null;
                            } else {
                                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                            }
                            final FileContent _tmpFile;
                            if (!_cursor.isNull(_cursorIndexOfName) || !_cursor.isNull(_cursorIndexOfSize) || !_cursor.isNull(_cursorIndexOfType) || !_cursor.isNull(_cursorIndexOfLocation) || !_cursor.isNull(_cursorIndexOfFileStatus)) {
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final long _tmpSize;
                                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                                final FileType _tmpType;
                                final String _tmp;
                                _tmp = _cursor.getString(_cursorIndexOfType);
                                _tmpType = __FileType_stringToEnum(_tmp);
                                final String _tmpLocation;
                                if (_cursor.isNull(_cursorIndexOfLocation)) {
                                    _tmpLocation = null;
                                } else {
                                    _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                                }
                                final Integer _tmpFileStatus;
                                if (_cursor.isNull(_cursorIndexOfFileStatus)) {
                                    _tmpFileStatus = null;
                                } else {
                                    _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
                                }
                                final FileStatus _tmpFileStatus_1 = fileStatusAdapter.fromInt(_tmpFileStatus);
                                _tmpFile = new FileContent(_tmpName,_tmpSize,_tmpType,_tmpLocation,_tmpFileStatus_1);
                            } else {
                                _tmpFile = null;
                            }
                            _tmpContent = new MessageContent(_tmpBody,_tmpFile);
                        }
                        _item = new ChatMessage(_tmpId,_tmpDirection_1,_tmpChannel,_tmpSender,_tmpTimestamp_1,_tmpState_1,_tmpContent);
                        _result = _item;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the query in finally runs even when a
                    // column is missing or a file type fails to decode; after release the
                    // RoomSQLiteQuery goes back to Room's pool and must not be used again.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Lists every message whose stored state code equals the code for state; there is no ORDER BY,
     * so the order is whatever SQLite returns.
     */
    @Override
    public Object messagesByState(final MessageState state,
            final Continuation<? super List<ChatMessage>> $completion) {
        final String _sql = "SELECT * FROM messages WHERE msg_state = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument goes through the same adapter used on write, so the comparison is against
        // the stored encoding; a null result binds NULL, which, as with the channel query, matches
        // no rows.
        final Integer _tmp = messageStateAdapter.toInt(state);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        // As in byId, the signal is created here and passed to CoroutinesRoom.execute with a
        // non-transactional read.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ChatMessage>>() {
            @Override
            public List<ChatMessage> call() throws Exception {
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_pk");
                    final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
                    final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                    final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_uid");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_state");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_body");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
                    final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "file_local");
                    final int _cursorIndexOfFileStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "file_status");
                    // An empty result gives an empty list, never null.
                    final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ChatMessage _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Integer _tmpDirection;
                        if (_cursor.isNull(_cursorIndexOfDirection)) {
                            _tmpDirection = null;
                        } else {
                            _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
                        }
                        final Direction _tmpDirection_1 = directionAdapter.fromInt(_tmpDirection);
                        final String _tmpChannel;
                        if (_cursor.isNull(_cursorIndexOfChannel)) {
                            _tmpChannel = null;
                        } else {
                            _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
                        }
                        final String _tmpSender;
                        if (_cursor.isNull(_cursorIndexOfSender)) {
                            _tmpSender = null;
                        } else {
                            _tmpSender = _cursor.getString(_cursorIndexOfSender);
                        }
                        final Long _tmpTimestamp;
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                            _tmpTimestamp = null;
                        } else {
                            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        }
                        final Date _tmpTimestamp_1 = dateTypeAdapter.fromTimestamp(_tmpTimestamp);
                        final Integer _tmpState;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmpState = null;
                        } else {
                            _tmpState = _cursor.getInt(_cursorIndexOfState);
                        }
                        final MessageState _tmpState_1 = messageStateAdapter.fromInt(_tmpState);
                        final MessageContent _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfFileStatus)) {
                            _tmpContent = null;
                        } else {
                            final String _tmpBody;
                            if (_cursor.isNull(_cursorIndexOfBody)) {
                                _tmpBody = null;
                            } else {
                                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                            }
                            final FileContent _tmpFile;
                            if (!_cursor.isNull(_cursorIndexOfName) || !_cursor.isNull(_cursorIndexOfSize) || !_cursor.isNull(_cursorIndexOfType) || !_cursor.isNull(_cursorIndexOfLocation) || !_cursor.isNull(_cursorIndexOfFileStatus)) {
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final long _tmpSize;
                                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                                final FileType _tmpType;
                                final String _tmp_1;
                                _tmp_1 = _cursor.getString(_cursorIndexOfType);
                                _tmpType = __FileType_stringToEnum(_tmp_1);
                                final String _tmpLocation;
                                if (_cursor.isNull(_cursorIndexOfLocation)) {
                                    _tmpLocation = null;
                                } else {
                                    _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
                                }
                                final Integer _tmpFileStatus;
                                if (_cursor.isNull(_cursorIndexOfFileStatus)) {
                                    _tmpFileStatus = null;
                                } else {
                                    _tmpFileStatus = _cursor.getInt(_cursorIndexOfFileStatus);
                                }
                                final FileStatus _tmpFileStatus_1 = fileStatusAdapter.fromInt(_tmpFileStatus);
                                _tmpFile = new FileContent(_tmpName,_tmpSize,_tmpType,_tmpLocation,_tmpFileStatus_1);
                            } else {
                                _tmpFile = null;
                            }
                            _tmpContent = new MessageContent(_tmpBody,_tmpFile);
                        }
                        _item = new ChatMessage(_tmpId,_tmpDirection_1,_tmpChannel,_tmpSender,_tmpTimestamp_1,_tmpState_1,_tmpContent);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Reports no converters that need to be supplied from outside; the converters used here are
     * created directly as fields.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Encodes a FileType as its constant name, the form stored in file_type; null stays null so it
     * binds as NULL.
     */
    private String fileTypeToString(FileType _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case AUDIO: return "AUDIO";
                case IMAGE:  return "IMAGE";
                case FILE:  return "FILE";
                // Reached only by a FileType constant that has no case here, so every new constant
                // needs a matching case in both this method and __FileType_stringToEnum.
                default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
    }

    /**
     * Inverts fileTypeToString: the stored string IMAGE becomes FileType.IMAGE, and a null string
     * returns null. Matching is exact and case-sensitive.
     */
    private FileType __FileType_stringToEnum(String _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case "AUDIO": return FileType.AUDIO;
                case "IMAGE": return FileType.IMAGE;
                case "FILE": return FileType.FILE;
                // Any other stored string throws rather than returning null, so one unexpected
                // value in a row makes the entire read it belongs to fail.
                default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }
}
