/*
 * Maps IMChatMessage objects to and from rows of the chatMessage table through one RoomDatabase
 * handle. Write SQL is prepared once in the constructor: two entity adapters bind a whole message
 * by column position, and six shared statements cover table and room deletes and single-column
 * updates of the sent, seen and members state. Each write method binds its arguments, runs its
 * statement inside a transaction on __db, then closes the transaction and hands the statement back
 * in a finally block. Five read methods run a SELECT of whole rows, find each column by name and
 * rebuild messages row by row, turning the two blob columns back into objects through Converters
 * and folding the four media columns into an optional IMMultimediaInfo; getLatestTimeToken reads a
 * single aggregate number instead.
 */
package app.chat.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.room.converter.Converters;
import com.lorvolia.im.core.model.IMChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ChatMessageDao and holds one database handle plus eight final statement holders, all
 * assigned once in the constructor and then only read. Every method below works against __db
 * alone, so the same instance and its holders are reused across all calls.
 */
@SuppressWarnings("unchecked")
public final class ChatMessageDaoImpl extends ChatMessageDao {
    /**
     * Database that every statement and query here runs against; the write methods also use it to
     * open, mark and end their transactions, so it must stay open for as long as this object is in
     * use.
     */
    public final RoomDatabase __db;
    /**
     * Binds all seventeen columns of one message for the INSERT OR REPLACE built in the
     * constructor; the typed variants are built as EntityInsertionAdapter of IMChatMessage but the
     * field holds the raw type.
     */
    public final EntityInsertionAdapter __insertionAdapterOfIMChatMessage;
    /**
     * Deletes one row, matched by the msgId of the message it is given; no other field of that
     * message takes part in the match.
     */
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfIMChatMessage;
    /**
     * Takes no arguments and empties the whole chatMessage table in one statement.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Three placeholders, bound in this order: the sent flag as 1 or 0, the new timeToken, then
     * the msgId of the row to change.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateSent;
    /**
     * Two placeholders: the seen flag, then a roomId; one run changes every message of that room
     * at once rather than one message.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateSeenByRoom;
    /**
     * Two placeholders: the seen flag, then a single msgId; at most the rows with that id change.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateSeen;
    /**
     * Two placeholders: the new members blob, then the msgId whose members are replaced.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateMembers;
    /**
     * One placeholder, a roomId; every message of that room is removed by a single statement.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByRoom;

    /**
     * Only creates the holders and supplies each one's SQL through createQuery; no query runs
     * here, so building this object does not touch the table's data.
     */
    public ChatMessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter pairs the SQL text in createQuery with bind, which fills each placeholder by
        // position, so the column list in the query and the index numbers in bind must change
        // together.
        this.__insertionAdapterOfIMChatMessage = new EntityInsertionAdapter<IMChatMessage>(__db) {
            @Override
            public String createQuery() {
                // On a unique-key conflict, INSERT OR REPLACE drops the old row and writes this
                // one in its place instead of failing, so saving a message again with the same key
                // overwrites every column of the earlier copy.
                return "INSERT OR REPLACE INTO `chatMessage`(`origin`,`msgType`,`msgVersion`,`timeToken`,`msgId`,`roomId`,`msgSenderId`,`msgText`,`msgMembers`,`msgMetaData`,`isChatMsgSent`,`isChatMsgSeen`,`imageOrVideoFilePath`,`imageOrVideoThumb`,`imageHeight`,`imageWidth`,`videoDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, IMChatMessage value) {
                // Each nullable string is bound as an explicit NULL rather than passed on to
                // bindString, so an absent field becomes SQL NULL in its column; the same
                // null-or-string pattern repeats for positions 2 to 8 and 13.
                if (value.origin == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.origin);
                }
                if (value.msgType == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.msgType);
                }
                if (value.msgVersion == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.msgVersion);
                }
                // timeToken is a primitive long, so column 4 is bound as a number on every insert
                // and is never NULL here, even when no time was set on the message.
                stmt.bindLong(4, value.timeToken);
                if (value.msgId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.msgId);
                }
                if (value.roomId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.roomId);
                }
                if (value.msgSenderId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.msgSenderId);
                }
                if (value.msgText == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.msgText);
                }
                // msgMembers and msgMetaData are stored as bytes from SerializeUtil.serialize and
                // read back with Converters.toMsgMembers and toMsgMetaData. A change to
                // the byte format on one side must be made on the other, or stored rows stop
                // reading back.
                byte[] _tmp = SerializeUtil.serialize(value.msgMembers);
                // A null result from serialize stores NULL in column 9; on reading, that NULL blob
                // is what Converters.toMsgMembers receives for this row.
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindBlob(9, _tmp);
                }
                // Same handling for the metadata blob in column 10, which is read back through
                // Converters.toMsgMetaData.
                byte[] _tmp_1 = SerializeUtil.serialize(value.msgMetaData);
                if (_tmp_1 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindBlob(10, _tmp_1);
                }
                // Booleans go into the table as the integers 1 or 0; readers turn any nonzero
                // value back into true, so a stored 2 would also read as true.
                final int _tmp_2;
                _tmp_2 = value.isChatMsgSent ? 1 : 0;
                stmt.bindLong(11, (long) _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isChatMsgSeen ? 1 : 0;
                stmt.bindLong(12, (long) _tmp_3);
                // Column 13 holds the media file path directly on the message, separate from the
                // four columns drawn from msgMultimediaInfo below.
                if (value.imageOrVideoFilePath == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.imageOrVideoFilePath);
                }
                // The nested media object is flattened into columns 14 to 17. When it is null all
                // four columns are NULL, and the readers then rebuild it as null. For example, an
                // object whose four fields are all null is stored as four NULLs and comes back as
                // a null msgMultimediaInfo, not as an empty object.
                if (value.msgMultimediaInfo != null) {
                    if (value.msgMultimediaInfo.imageOrVideoThumb == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, value.msgMultimediaInfo.imageOrVideoThumb);
                    }
                    if (value.msgMultimediaInfo.imageHeight == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, value.msgMultimediaInfo.imageHeight);
                    }
                    if (value.msgMultimediaInfo.imageWidth == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, value.msgMultimediaInfo.imageWidth);
                    }
                    if (value.msgMultimediaInfo.videoDuration == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, value.msgMultimediaInfo.videoDuration);
                    }
                } else {
                    // All four media columns must still be bound when the object is absent, since
                    // each of the seventeen placeholders takes a value on every execution.
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                }
            }
        };
        // Matches rows only by msgId, so deleting one message object removes whichever row carries
        // that id, whatever its other fields hold.
        this.__deletionAdapterOfIMChatMessage = new EntityDeletionOrUpdateAdapter<IMChatMessage>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `chatMessage` WHERE `msgId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, IMChatMessage value) {
                // A null msgId binds NULL, and msgId = NULL is never true in SQL, so such a delete
                // removes no rows and raises no error.
                if (value.msgId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.msgId);
                }
            }
        };
        // The update adapter is built but never kept in a field.
        new EntityDeletionOrUpdateAdapter<IMChatMessage>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops the statement on a constraint conflict instead of
                // replacing rows. The first seventeen placeholders carry the new values in insert
                // order; the eighteenth selects the row by msgId.
                return "UPDATE OR ABORT `chatMessage` SET `origin` = ?,`msgType` = ?,`msgVersion` = ?,`timeToken` = ?,`msgId` = ?,`roomId` = ?,`msgSenderId` = ?,`msgText` = ?,`msgMembers` = ?,`msgMetaData` = ?,`isChatMsgSent` = ?,`isChatMsgSeen` = ?,`imageOrVideoFilePath` = ?,`imageOrVideoThumb` = ?,`imageHeight` = ?,`imageWidth` = ?,`videoDuration` = ? WHERE `msgId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, IMChatMessage value) {
                // Positions 1 to 17 are bound exactly as in the insertion adapter, so any change
                // to column handling there needs the same change here.
                if (value.origin == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.origin);
                }
                if (value.msgType == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.msgType);
                }
                if (value.msgVersion == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.msgVersion);
                }
                stmt.bindLong(4, value.timeToken);
                if (value.msgId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.msgId);
                }
                if (value.roomId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.roomId);
                }
                if (value.msgSenderId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.msgSenderId);
                }
                if (value.msgText == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.msgText);
                }
                byte[] _tmp = SerializeUtil.serialize(value.msgMembers);
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindBlob(9, _tmp);
                }
                byte[] _tmp_1 = SerializeUtil.serialize(value.msgMetaData);
                if (_tmp_1 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindBlob(10, _tmp_1);
                }
                final int _tmp_2;
                _tmp_2 = value.isChatMsgSent ? 1 : 0;
                stmt.bindLong(11, (long) _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isChatMsgSeen ? 1 : 0;
                stmt.bindLong(12, (long) _tmp_3);
                if (value.imageOrVideoFilePath == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.imageOrVideoFilePath);
                }
                // Same flattening of the media object as the insert: four NULLs when it is absent,
                // per-field NULLs when it is present.
                if (value.msgMultimediaInfo != null) {
                    if (value.msgMultimediaInfo.imageOrVideoThumb == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, value.msgMultimediaInfo.imageOrVideoThumb);
                    }
                    if (value.msgMultimediaInfo.imageHeight == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, value.msgMultimediaInfo.imageHeight);
                    }
                    if (value.msgMultimediaInfo.imageWidth == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, value.msgMultimediaInfo.imageWidth);
                    }
                    if (value.msgMultimediaInfo.videoDuration == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, value.msgMultimediaInfo.videoDuration);
                    }
                } else {
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                }
                // Position 18 comes from the same msgId as position 5, so the row is found by its
                // current id and the id it keeps is unchanged.
                if (value.msgId == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.msgId);
                }
            }
        };
        // No WHERE clause, so one run removes every message in every room.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM chatMessage";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSent = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The sent flag and the time are set together in one statement, so a row's sent
                // state and its timeToken change at the same moment.
                final String _query = "UPDATE chatMessage SET isChatMsgSent = ?, timeToken = ? WHERE msgId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSeenByRoom = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keyed by roomId, not msgId, so it sets the seen flag on all of a room's
                // messages, including ones that already held that value.
                final String _query = "UPDATE chatMessage SET isChatMsgSeen = ? WHERE roomId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSeen = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keyed by msgId; when no row has that id the statement changes nothing and raises
                // no error.
                final String _query = "UPDATE chatMessage SET isChatMsgSeen = ? WHERE msgId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateMembers = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The value bound here must be in the same byte format the insert writes, or
                // Converters.toMsgMembers will not read it back.
                final String _query = "UPDATE chatMessage SET msgMembers = ? WHERE msgId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByRoom = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes all messages of one room; a null roomId binds NULL, which matches no
                // rows.
                final String _query = "DELETE FROM chatMessage WHERE roomId = ?";
                return _query;
            }
        };
    }

    /**
     * Empties the table. The statement is acquired before the transaction opens, so a failure
     * inside the try still reaches the release in finally.
     */
    @Override
    public void deleteAll() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        // Both calls in the finally block run whether or not the statement throws. __db.setTransactionSuccessful() is
        // reached only when the statement completed.
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed; that count is dropped here,
            // and an already empty table just yields zero.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Sets the seen flag of one message. For example, updateSeenStatus("m1", true) binds 1 to the
     * first placeholder and "m1" to the second, changing only the row whose msgId is m1.
     */
    @Override
    public void updateSeenStatus(final String msgId, final boolean seen) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSeen.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = seen ? 1 : 0;
        _stmt.bindLong(_argIndex, (long) _tmp);
        _argIndex = 2;
        // A null msgId binds NULL, and msgId = NULL matches no row, so the call changes nothing.
        if (msgId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, msgId);
        }
        // Same finally pattern as deleteAll: both closing calls always run, and __db.setTransactionSuccessful() only
        // after a successful update.
        __db.beginTransaction();
        try {
            // Runs inside the transaction so the change is only committed once
            // setTransactionSuccessful has been called.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSeen.release(_stmt);
        }
    }

    /**
     * Sets the seen flag on every message of one room. For example, a room holding five messages,
     * three of them unseen, ends with all five set to the given value; with true,
     * getUnseenMessages then returns an empty list for that room.
     */
    @Override
    public void updateSeenByRoom(final String roomId, final boolean seen) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSeenByRoom.acquire();
        // The flag goes into placeholder 1 as 1 or 0 and the room into placeholder 2, matching the
        // order in the statement's SQL.
        _stmt.bindLong(1, seen ? 1 : 0);
        if (roomId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, roomId);
        }
        // The same transaction pattern as the other writes: commit only after a normal return from
        // the update, then end the transaction and release the statement in finally.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSeenByRoom.release(_stmt);
        }
    }

    /**
     * Returns the message with the given id, or null when there is none. LIMIT 1 means that if
     * several rows shared an id, only the first one SQLite returns would be mapped.
     */
    @Override
    public IMChatMessage getMessageById(final String msgId) {
        String _sql = "SELECT * FROM chatMessage WHERE msgId = ? LIMIT 1";
        // The 1 is the number of bind arguments; the pooled query is handed back by release in the
        // finally block once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (msgId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgId);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Columns are looked up by name and the lookup throws when one is absent from SELECT
            // *, so renaming or dropping a column fails loudly here instead of silently reading
            // the wrong column.
            final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            final int _cursorIndexOfMsgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "msgVersion");
            final int _cursorIndexOfTimeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToken");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
            final int _cursorIndexOfMsgSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgSenderId");
            final int _cursorIndexOfMsgText = CursorUtil.getColumnIndexOrThrow(_cursor, "msgText");
            final int _cursorIndexOfMsgMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "msgMembers");
            final int _cursorIndexOfMsgMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "msgMetaData");
            final int _cursorIndexOfIsChatMsgSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatMsgSent");
            final int _cursorIndexOfIsChatMsgSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatMsgSeen");
            final int _cursorIndexOfImageOrVideoFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrVideoFilePath");
            final int _cursorIndexOfImageOrVideoThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrVideoThumb");
            final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
            final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
            final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
            IMChatMessage _result;
            // moveToFirst is false when no row matched, which is the path that leads to a null
            // result.
            if (_cursor.moveToFirst()) {
                final IMChatMessage.IMMultimediaInfo _tmpMsgMultimediaInfo;
                // The media object is rebuilt when at least one of its four columns is non-null.
                // For example, a row with only imageHeight set to "480" yields an object whose
                // height is "480" and whose other three fields are null.
                if (!_cursor.isNull(_cursorIndexOfImageOrVideoThumb) || !_cursor.isNull(_cursorIndexOfImageHeight) || !_cursor.isNull(_cursorIndexOfImageWidth) || !_cursor.isNull(_cursorIndexOfVideoDuration)) {
                    _tmpMsgMultimediaInfo = new IMChatMessage.IMMultimediaInfo();
                    _tmpMsgMultimediaInfo.imageOrVideoThumb = _cursor.getString(_cursorIndexOfImageOrVideoThumb);
                    _tmpMsgMultimediaInfo.imageHeight = _cursor.getString(_cursorIndexOfImageHeight);
                    _tmpMsgMultimediaInfo.imageWidth = _cursor.getString(_cursorIndexOfImageWidth);
                    _tmpMsgMultimediaInfo.videoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
                } else {
                    _tmpMsgMultimediaInfo = null;
                }
                _result = new IMChatMessage();
                _result.origin = _cursor.getString(_cursorIndexOfOrigin);
                _result.msgType = _cursor.getString(_cursorIndexOfMsgType);
                _result.msgVersion = _cursor.getString(_cursorIndexOfMsgVersion);
                // getLong reads column 4 as a number, the same form it was written in by bindLong
                // on insert.
                _result.timeToken = _cursor.getLong(_cursorIndexOfTimeToken);
                _result.msgId = _cursor.getString(_cursorIndexOfMsgId);
                _result.roomId = _cursor.getString(_cursorIndexOfRoomId);
                _result.msgSenderId = _cursor.getString(_cursorIndexOfMsgSenderId);
                _result.msgText = _cursor.getString(_cursorIndexOfMsgText);
                // Both blob columns go back through Converters, so they must hold bytes in the
                // format the insert adapter wrote with SerializeUtil.serialize.
                _result.msgMembers = Converters.toMsgMembers(_cursor.getBlob(_cursorIndexOfMsgMembers));
                _result.msgMetaData = Converters.toMsgMetaData(_cursor.getBlob(_cursorIndexOfMsgMetaData));
                final int _tmp;
                // The stored integer becomes true for any nonzero value and false for 0.
                _tmp = _cursor.getInt(_cursorIndexOfIsChatMsgSent);
                _result.isChatMsgSent = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsChatMsgSeen);
                _result.isChatMsgSeen = _tmp_1 != 0;
                _result.imageOrVideoFilePath = _cursor.getString(_cursorIndexOfImageOrVideoFilePath);
                // Assigned last, so the media object is attached only after every plain field has
                // been read from the row.
                _result.msgMultimediaInfo = _tmpMsgMultimediaInfo;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cursor close and statement release both run even when mapping a row throws, and the
            // cursor is closed before its query is handed back.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every stored message. There is no ORDER BY, so the order is whatever SQLite returns;
     * an empty table yields an empty list, never null.
     */
    @Override
    public List<IMChatMessage> getAllMessages() {
        String _sql = "SELECT * FROM chatMessage";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            final int _cursorIndexOfMsgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "msgVersion");
            final int _cursorIndexOfTimeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToken");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
            final int _cursorIndexOfMsgSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgSenderId");
            final int _cursorIndexOfMsgText = CursorUtil.getColumnIndexOrThrow(_cursor, "msgText");
            final int _cursorIndexOfMsgMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "msgMembers");
            final int _cursorIndexOfMsgMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "msgMetaData");
            final int _cursorIndexOfIsChatMsgSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatMsgSent");
            final int _cursorIndexOfIsChatMsgSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatMsgSeen");
            final int _cursorIndexOfImageOrVideoFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrVideoFilePath");
            final int _cursorIndexOfImageOrVideoThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrVideoThumb");
            final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
            final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
            final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
            // The list is sized from the cursor's row count, so it does not need to grow while the
            // rows are added.
            final List<IMChatMessage> _result = new ArrayList<IMChatMessage>(_cursor.getCount());
            // A fresh cursor starts before its first row, so moveToNext both advances and, on the
            // first call, lands on row one; it returns false once the rows run out.
            while(_cursor.moveToNext()) {
                final IMChatMessage _item;
                final IMChatMessage.IMMultimediaInfo _tmpMsgMultimediaInfo;
                // Same rule as in getMessageById: the media object is built when any of its four
                // columns holds a value, and is null otherwise.
                if (!_cursor.isNull(_cursorIndexOfImageOrVideoThumb) || !_cursor.isNull(_cursorIndexOfImageHeight) || !_cursor.isNull(_cursorIndexOfImageWidth) || !_cursor.isNull(_cursorIndexOfVideoDuration)) {
                    _tmpMsgMultimediaInfo = new IMChatMessage.IMMultimediaInfo();
                    _tmpMsgMultimediaInfo.imageOrVideoThumb = _cursor.getString(_cursorIndexOfImageOrVideoThumb);
                    _tmpMsgMultimediaInfo.imageHeight = _cursor.getString(_cursorIndexOfImageHeight);
                    _tmpMsgMultimediaInfo.imageWidth = _cursor.getString(_cursorIndexOfImageWidth);
                    _tmpMsgMultimediaInfo.videoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
                } else {
                    _tmpMsgMultimediaInfo = null;
                }
                _item = new IMChatMessage();
                _item.origin = _cursor.getString(_cursorIndexOfOrigin);
                _item.msgType = _cursor.getString(_cursorIndexOfMsgType);
                _item.msgVersion = _cursor.getString(_cursorIndexOfMsgVersion);
                _item.timeToken = _cursor.getLong(_cursorIndexOfTimeToken);
                _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
                _item.msgSenderId = _cursor.getString(_cursorIndexOfMsgSenderId);
                _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
                // Blob columns are decoded per row through Converters; a row whose bytes cannot be
                // decoded affects the whole call, since no row is skipped here.
                _item.msgMembers = Converters.toMsgMembers(_cursor.getBlob(_cursorIndexOfMsgMembers));
                _item.msgMetaData = Converters.toMsgMetaData(_cursor.getBlob(_cursorIndexOfMsgMetaData));
                final boolean _tmpIsChatMsgSent;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsChatMsgSent);
                _tmpIsChatMsgSent = _tmp != 0;
                _item.isChatMsgSent = _tmpIsChatMsgSent;
                final boolean _tmpIsChatMsgSeen;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsChatMsgSeen);
                _tmpIsChatMsgSeen = _tmp_1 != 0;
                _item.isChatMsgSeen = _tmpIsChatMsgSeen;
                // Each row becomes a new IMChatMessage, so changing an object in the returned list
                // does not touch the table until it is written back.
                _item.imageOrVideoFilePath = _cursor.getString(_cursorIndexOfImageOrVideoFilePath);
                _item.msgMultimediaInfo = _tmpMsgMultimediaInfo;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The argument is used as the LIKE pattern exactly as given, so callers supply their own
     * wildcards. For example, "%hi%" matches "oh hi there", while "hi" matches only text that is
     * exactly "hi"; SQLite's LIKE ignores ASCII letter case by default.
     */
    @Override
    public List<IMChatMessage> searchMessages(final String msgText) {
        String _sql = "SELECT * FROM chatMessage WHERE msgText LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null pattern binds NULL, and msgText LIKE NULL is never true, so the call returns an
        // empty list; rows whose msgText is NULL never match any pattern either.
        if (msgText == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgText);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            final int _cursorIndexOfMsgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "msgVersion");
            final int _cursorIndexOfTimeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToken");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
            final int _cursorIndexOfMsgSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgSenderId");
            final int _cursorIndexOfMsgText = CursorUtil.getColumnIndexOrThrow(_cursor, "msgText");
            final int _cursorIndexOfMsgMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "msgMembers");
            final int _cursorIndexOfMsgMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "msgMetaData");
            final int _cursorIndexOfIsChatMsgSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatMsgSent");
            final int _cursorIndexOfIsChatMsgSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatMsgSeen");
            final int _cursorIndexOfImageOrVideoFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrVideoFilePath");
            final int _cursorIndexOfImageOrVideoThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrVideoThumb");
            final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
            final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
            final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
            final List<IMChatMessage> _result = new ArrayList<IMChatMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final IMChatMessage _item;
                final IMChatMessage.IMMultimediaInfo _tmpMsgMultimediaInfo;
                // Media fields are rebuilt here with the same any-column-present rule as in the
                // other readers.
                if (!_cursor.isNull(_cursorIndexOfImageOrVideoThumb) || !_cursor.isNull(_cursorIndexOfImageHeight) || !_cursor.isNull(_cursorIndexOfImageWidth) || !_cursor.isNull(_cursorIndexOfVideoDuration)) {
                    _tmpMsgMultimediaInfo = new IMChatMessage.IMMultimediaInfo();
                    _tmpMsgMultimediaInfo.imageOrVideoThumb = _cursor.getString(_cursorIndexOfImageOrVideoThumb);
                    _tmpMsgMultimediaInfo.imageHeight = _cursor.getString(_cursorIndexOfImageHeight);
                    _tmpMsgMultimediaInfo.imageWidth = _cursor.getString(_cursorIndexOfImageWidth);
                    _tmpMsgMultimediaInfo.videoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
                } else {
                    _tmpMsgMultimediaInfo = null;
                }
                _item = new IMChatMessage();
                _item.origin = _cursor.getString(_cursorIndexOfOrigin);
                _item.msgType = _cursor.getString(_cursorIndexOfMsgType);
                _item.msgVersion = _cursor.getString(_cursorIndexOfMsgVersion);
                _item.timeToken = _cursor.getLong(_cursorIndexOfTimeToken);
                _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
                _item.msgSenderId = _cursor.getString(_cursorIndexOfMsgSenderId);
                _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
                _item.msgMembers = Converters.toMsgMembers(_cursor.getBlob(_cursorIndexOfMsgMembers));
                _item.msgMetaData = Converters.toMsgMetaData(_cursor.getBlob(_cursorIndexOfMsgMetaData));
                final boolean _tmpIsChatMsgSent;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsChatMsgSent);
                _tmpIsChatMsgSent = _tmp != 0;
                _item.isChatMsgSent = _tmpIsChatMsgSent;
                final boolean _tmpIsChatMsgSeen;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsChatMsgSeen);
                _tmpIsChatMsgSeen = _tmp_1 != 0;
                _item.isChatMsgSeen = _tmpIsChatMsgSeen;
                _item.imageOrVideoFilePath = _cursor.getString(_cursorIndexOfImageOrVideoFilePath);
                _item.msgMultimediaInfo = _tmpMsgMultimediaInfo;
                _result.add(_item);
            }
            // Matches come back in no defined order, since the query has no ORDER BY.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one room's messages sorted by ascending timeToken; rows with equal timeToken have no
     * fixed order among themselves. A null roomId matches nothing and gives an empty list.
     */
    @Override
    public List<IMChatMessage> getRoomMessages(final String roomId) {
        // Ascending order means the oldest timeToken comes first; because insert always binds
        // timeToken as a number, every row has a sort key.
        String _sql = "SELECT * FROM chatMessage WHERE roomId = ? ORDER BY timeToken";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (roomId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomId);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            final int _cursorIndexOfMsgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "msgVersion");
            final int _cursorIndexOfTimeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToken");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
            final int _cursorIndexOfMsgSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgSenderId");
            final int _cursorIndexOfMsgText = CursorUtil.getColumnIndexOrThrow(_cursor, "msgText");
            final int _cursorIndexOfMsgMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "msgMembers");
            final int _cursorIndexOfMsgMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "msgMetaData");
            final int _cursorIndexOfIsChatMsgSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatMsgSent");
            final int _cursorIndexOfIsChatMsgSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatMsgSeen");
            final int _cursorIndexOfImageOrVideoFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrVideoFilePath");
            final int _cursorIndexOfImageOrVideoThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrVideoThumb");
            final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
            final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
            final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
            // List capacity comes from the number of matching rows in this room only.
            final List<IMChatMessage> _result = new ArrayList<IMChatMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final IMChatMessage _item;
                final IMChatMessage.IMMultimediaInfo _tmpMsgMultimediaInfo;
                if (!_cursor.isNull(_cursorIndexOfImageOrVideoThumb) || !_cursor.isNull(_cursorIndexOfImageHeight) || !_cursor.isNull(_cursorIndexOfImageWidth) || !_cursor.isNull(_cursorIndexOfVideoDuration)) {
                    _tmpMsgMultimediaInfo = new IMChatMessage.IMMultimediaInfo();
                    _tmpMsgMultimediaInfo.imageOrVideoThumb = _cursor.getString(_cursorIndexOfImageOrVideoThumb);
                    _tmpMsgMultimediaInfo.imageHeight = _cursor.getString(_cursorIndexOfImageHeight);
                    _tmpMsgMultimediaInfo.imageWidth = _cursor.getString(_cursorIndexOfImageWidth);
                    _tmpMsgMultimediaInfo.videoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
                } else {
                    _tmpMsgMultimediaInfo = null;
                }
                _item = new IMChatMessage();
                _item.origin = _cursor.getString(_cursorIndexOfOrigin);
                _item.msgType = _cursor.getString(_cursorIndexOfMsgType);
                _item.msgVersion = _cursor.getString(_cursorIndexOfMsgVersion);
                // timeToken is read back as a long, the same value the ORDER BY above sorted on.
                _item.timeToken = _cursor.getLong(_cursorIndexOfTimeToken);
                _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
                _item.msgSenderId = _cursor.getString(_cursorIndexOfMsgSenderId);
                _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
                _item.msgMembers = Converters.toMsgMembers(_cursor.getBlob(_cursorIndexOfMsgMembers));
                _item.msgMetaData = Converters.toMsgMetaData(_cursor.getBlob(_cursorIndexOfMsgMetaData));
                final boolean _tmpIsChatMsgSent;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsChatMsgSent);
                _tmpIsChatMsgSent = _tmp != 0;
                _item.isChatMsgSent = _tmpIsChatMsgSent;
                final boolean _tmpIsChatMsgSeen;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsChatMsgSeen);
                _tmpIsChatMsgSeen = _tmp_1 != 0;
                _item.isChatMsgSeen = _tmpIsChatMsgSeen;
                _item.imageOrVideoFilePath = _cursor.getString(_cursorIndexOfImageOrVideoFilePath);
                _item.msgMultimediaInfo = _tmpMsgMultimediaInfo;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a room's messages whose seen flag is stored as 0; rows written with seen true hold 1
     * and are left out. Results have no defined order, as the query has no ORDER BY.
     */
    @Override
    public List<IMChatMessage> getUnseenMessages(final String roomId) {
        // Only the value 0 counts as unseen here, while the readers treat any nonzero value as
        // seen, so the two views agree for rows written by this class.
        String _sql = "SELECT * FROM chatMessage WHERE roomId = ? AND isChatMsgSeen = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (roomId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomId);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            final int _cursorIndexOfMsgVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "msgVersion");
            final int _cursorIndexOfTimeToken = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToken");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
            final int _cursorIndexOfMsgSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgSenderId");
            final int _cursorIndexOfMsgText = CursorUtil.getColumnIndexOrThrow(_cursor, "msgText");
            final int _cursorIndexOfMsgMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "msgMembers");
            final int _cursorIndexOfMsgMetaData = CursorUtil.getColumnIndexOrThrow(_cursor, "msgMetaData");
            final int _cursorIndexOfIsChatMsgSent = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatMsgSent");
            final int _cursorIndexOfIsChatMsgSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatMsgSeen");
            final int _cursorIndexOfImageOrVideoFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrVideoFilePath");
            final int _cursorIndexOfImageOrVideoThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrVideoThumb");
            final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
            final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
            final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
            // An empty list, never null, comes back when the room has no unseen messages.
            final List<IMChatMessage> _result = new ArrayList<IMChatMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final IMChatMessage _item;
                final IMChatMessage.IMMultimediaInfo _tmpMsgMultimediaInfo;
                if (!_cursor.isNull(_cursorIndexOfImageOrVideoThumb) || !_cursor.isNull(_cursorIndexOfImageHeight) || !_cursor.isNull(_cursorIndexOfImageWidth) || !_cursor.isNull(_cursorIndexOfVideoDuration)) {
                    _tmpMsgMultimediaInfo = new IMChatMessage.IMMultimediaInfo();
                    _tmpMsgMultimediaInfo.imageOrVideoThumb = _cursor.getString(_cursorIndexOfImageOrVideoThumb);
                    _tmpMsgMultimediaInfo.imageHeight = _cursor.getString(_cursorIndexOfImageHeight);
                    _tmpMsgMultimediaInfo.imageWidth = _cursor.getString(_cursorIndexOfImageWidth);
                    _tmpMsgMultimediaInfo.videoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
                } else {
                    _tmpMsgMultimediaInfo = null;
                }
                _item = new IMChatMessage();
                _item.origin = _cursor.getString(_cursorIndexOfOrigin);
                _item.msgType = _cursor.getString(_cursorIndexOfMsgType);
                _item.msgVersion = _cursor.getString(_cursorIndexOfMsgVersion);
                _item.timeToken = _cursor.getLong(_cursorIndexOfTimeToken);
                _item.msgId = _cursor.getString(_cursorIndexOfMsgId);
                _item.roomId = _cursor.getString(_cursorIndexOfRoomId);
                _item.msgSenderId = _cursor.getString(_cursorIndexOfMsgSenderId);
                _item.msgText = _cursor.getString(_cursorIndexOfMsgText);
                _item.msgMembers = Converters.toMsgMembers(_cursor.getBlob(_cursorIndexOfMsgMembers));
                _item.msgMetaData = Converters.toMsgMetaData(_cursor.getBlob(_cursorIndexOfMsgMetaData));
                final boolean _tmpIsChatMsgSent;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsChatMsgSent);
                _tmpIsChatMsgSent = _tmp != 0;
                _item.isChatMsgSent = _tmpIsChatMsgSent;
                final boolean _tmpIsChatMsgSeen;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsChatMsgSeen);
                _tmpIsChatMsgSeen = _tmp_1 != 0;
                _item.isChatMsgSeen = _tmpIsChatMsgSeen;
                _item.imageOrVideoFilePath = _cursor.getString(_cursorIndexOfImageOrVideoFilePath);
                // Each returned message keeps its stored seen flag, which is false for every row
                // this query selects.
                _item.msgMultimediaInfo = _tmpMsgMultimediaInfo;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the largest timeToken in a room. An aggregate with no GROUP BY yields one row even
     * when no message matches, so moveToFirst normally succeeds and that row holds NULL instead of
     * a number.
     */
    @Override
    public long getLatestTimeToken(final String roomId) {
        String _sql = "SELECT max(timeToken) FROM chatMessage WHERE roomId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (roomId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomId);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                // The result is the query's only column, so it is read by index 0 rather than by
                // name.
                _result = _cursor.getLong(0);
            } else {
                // Used only when the cursor has no row at all; callers then receive 0 as the
                // latest time.
                _result = 0;
            }
            return _result;
        } finally {
            // Closes the cursor and releases the pooled query on every path, including when
            // getLong throws.
            _cursor.close();
            _statement.release();
        }
    }
}
