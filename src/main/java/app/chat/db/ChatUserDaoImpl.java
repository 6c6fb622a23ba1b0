/*
 * Stores and reads IMChatUser rows in the chatUser table through Room. The constructor builds the
 * statements once against the given RoomDatabase, and the methods reuse them. insertAll writes a
 * batch with INSERT OR REPLACE inside one transaction, and deleteAll empties the table with a
 * shared DELETE. findByUserId and getAll walk a cursor and rebuild each IMChatUser column by
 * column. Writes turn chatUserExtras into a blob with SerializeUtil, reads decode it with
 * Converters.toMsgMetaData, and isOnline is kept as the integer 1 or 0.
 */
package app.chat.db;

import android.database.Cursor;

import app.data.room.converter.Converters;

import com.lorvolia.im.core.model.IMChatUser;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ChatUserDaoImpl extends ChatUserDao {
    /**
     * Every statement and query in this class runs against this database, and it also supplies the
     * transactions used by insertAll and deleteAll.
     */
    public final RoomDatabase __db;
    /**
     * Built once in the constructor and reused by every insertAll call; it binds each IMChatUser
     * into the six placeholders of its INSERT OR REPLACE.
     */
    public final EntityInsertionAdapter __insertionAdapterOfIMChatUser;
    /**
     * A single compiled DELETE shared across calls, so deleteAll has to acquire it before use and
     * release it afterwards.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ChatUserDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfIMChatUser = new EntityInsertionAdapter(db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite replace an existing row when the new one hits a key or
                // uniqueness conflict, so writing a known user again overwrites it instead of
                // failing; bind fills placeholders 1 to 6 in column order.
                return "INSERT OR REPLACE INTO `chatUser`(`userId`,`userName`,`userThumbnailURL`,`userThumbnailBytes`,`chatUserExtras`,`isOnline`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                IMChatUser user = (IMChatUser) entity;
                // Every nullable field gets an explicit bindNull, so the string and blob binding
                // calls are only ever given non-null values; the same pattern repeats for each
                // column.
                if (user.userId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, user.userId);
                }
                if (user.userName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, user.userName);
                }
                if (user.userThumbnailURL == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, user.userThumbnailURL);
                }
                if (user.userThumbnailBytes == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindBlob(4, user.userThumbnailBytes);
                }
                // Extras are stored as the bytes from serialize and read back with toMsgMetaData,
                // so the two formats must stay in step.
                byte[] extrasBytes = SerializeUtil.serialize(user.chatUserExtras);
                if (extrasBytes == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindBlob(5, extrasBytes);
                }
                // SQLite has no boolean type, so true is stored as 1 and false as 0, and reads
                // treat any non-zero value as online.
                statement.bindLong(6, (long) (user.isOnline ? 1 : 0));
            }
        };
        new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `chatUser` WHERE `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                IMChatUser user = (IMChatUser) entity;
                if (user.userId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, user.userId);
                }
            }
        };
        new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `chatUser` SET `userId` = ?,`userName` = ?,`userThumbnailURL` = ?,`userThumbnailBytes` = ?,`chatUserExtras` = ?,`isOnline` = ? WHERE `userId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                IMChatUser user = (IMChatUser) entity;
                if (user.userId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, user.userId);
                }
                if (user.userName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, user.userName);
                }
                if (user.userThumbnailURL == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, user.userThumbnailURL);
                }
                if (user.userThumbnailBytes == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindBlob(4, user.userThumbnailBytes);
                }
                byte[] extrasBytes = SerializeUtil.serialize(user.chatUserExtras);
                if (extrasBytes == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindBlob(5, extrasBytes);
                }
                statement.bindLong(6, (long) (user.isOnline ? 1 : 0));
                if (user.userId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, user.userId);
                }
            }
        };
        // Compiled once and handed out through acquire and release; the statement has no
        // parameters to bind.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM chatUser";
            }
        };
    }

    /**
     * The batch runs between __db.beginTransaction() and __db.endTransaction(); setTransactionSuccessful() is reached only if every row was written,
     * and endTransaction() runs in finally whether or not it was.
     */
    @Override
    public void insertAll(List<IMChatUser> list) {
        // Because setTransactionSuccessful marks the commit, a failure on the third of five users
        // also rolls back the first two, so callers never see a partial batch.
        this.__db.beginTransaction();
        try {
            // The adapter binds and runs its one compiled statement once for each element of the
            // list.
            this.__insertionAdapterOfIMChatUser.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The statement is handed back in finally after endTransaction(), so it is returned even if the delete
     * throws.
     */
    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction begins, so the finally block always has
        // one to release.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every row, whatever its online state or extras; the returned count of
            // deleted rows is not used.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override
    public IMChatUser findByUserId(String userId) {
        IMChatUser user;
        // LIMIT 1 means at most one row comes back; the 1 is the number of argument slots, and the
        // pooled query must be released in finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chatUser WHERE userId = ? LIMIT 1", 1);
        // A null userId is bound as NULL, and because "userId = NULL" never matches in SQL, the
        // lookup then finds no row and returns null.
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            // Columns are located by name, not by position, and getColumnIndexOrThrow fails at
            // once if the table lacks any expected column.
            int cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
            int cursorIndexOfUserThumbnailURL = CursorUtil.getColumnIndexOrThrow(cursor, "userThumbnailURL");
            int cursorIndexOfUserThumbnailBytes = CursorUtil.getColumnIndexOrThrow(cursor, "userThumbnailBytes");
            int cursorIndexOfChatUserExtras = CursorUtil.getColumnIndexOrThrow(cursor, "chatUserExtras");
            int cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(cursor, "isOnline");
            // moveToFirst is false only when the result is empty, and that is the only path on
            // which this method returns null.
            if (cursor.moveToFirst()) {
                user = new IMChatUser();
                user.userId = cursor.getString(cursorIndexOfUserId);
                user.userName = cursor.getString(cursorIndexOfUserName);
                user.userThumbnailURL = cursor.getString(cursorIndexOfUserThumbnailURL);
                user.userThumbnailBytes = cursor.getBlob(cursorIndexOfUserThumbnailBytes);
                // A NULL column reaches the decoder as a null blob; the decoder must match
                // SerializeUtil.serialize in the insert adapter.
                user.chatUserExtras = Converters.toMsgMetaData(cursor.getBlob(cursorIndexOfChatUserExtras));
                user.isOnline = cursor.getInt(cursorIndexOfIsOnline) != 0;
            } else {
                user = null;
            }
            return user;
        } finally {
            // The cursor is closed and the query released on the found path, on the not-found path
            // and when an exception is thrown.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<IMChatUser> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chatUser", 0);
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            int cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(cursor, "userName");
            int cursorIndexOfUserThumbnailURL = CursorUtil.getColumnIndexOrThrow(cursor, "userThumbnailURL");
            int cursorIndexOfUserThumbnailBytes = CursorUtil.getColumnIndexOrThrow(cursor, "userThumbnailBytes");
            int cursorIndexOfChatUserExtras = CursorUtil.getColumnIndexOrThrow(cursor, "chatUserExtras");
            int cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(cursor, "isOnline");
            // Sized to the row count; an empty table gives an empty list, never null.
            ArrayList<IMChatUser> arrayList = new ArrayList<>(cursor.getCount());
            // moveToNext starts before the first row, so each row is visited once; with no ORDER
            // BY, the order is whatever SQLite returns.
            while (cursor.moveToNext()) {
                IMChatUser user = new IMChatUser();
                user.userId = cursor.getString(cursorIndexOfUserId);
                user.userName = cursor.getString(cursorIndexOfUserName);
                user.userThumbnailURL = cursor.getString(cursorIndexOfUserThumbnailURL);
                user.userThumbnailBytes = cursor.getBlob(cursorIndexOfUserThumbnailBytes);
                user.chatUserExtras = Converters.toMsgMetaData(cursor.getBlob(cursorIndexOfChatUserExtras));
                user.isOnline = cursor.getInt(cursorIndexOfIsOnline) != 0;
                arrayList.add(user);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
