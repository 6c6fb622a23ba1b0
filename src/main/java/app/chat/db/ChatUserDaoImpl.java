package app.chat.db;

import android.database.Cursor;

import app.chat.util.ChatUtilsKt;

import com.lorvolia.im.core.model.IMChatUser;

import e.u.b_2;
import e.u.c;
import e.u.h_2;
import e.u.j_2;
import e.u.k_2;
import e.w.a.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the chatUser table: writes IMChatUser rows with INSERT OR REPLACE, reads them
 * back field by field, and clears the table.
 */
public final class ChatUserDaoImpl extends ChatUserDao {
    public final h_2 __db;
    public final c __insertionAdapterOfIMChatUser;
    public final k_2 __preparedStmtOfDeleteAll;

    public ChatUserDaoImpl(h_2 db) {
        this.__db = db;
        // Placeholder indexes 1 to 6 follow the column list in the SQL below, so a column added or
        // reordered there must be bound at the same position here.
        this.__insertionAdapterOfIMChatUser = new c(db) {
            @Override
            public String c() {
                // OR REPLACE means a row that clashes on a unique key is replaced instead of
                // aborting the batch.
                return "INSERT OR REPLACE INTO `chatUser`(`userId`,`userName`,`userThumbnailURL`,`userThumbnailBytes`,`chatUserExtras`,`isOnline`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void a(f_2 statement, Object entity) {
                IMChatUser user = (IMChatUser) entity;
                if (user.userId == null) {
                    statement.a(1);
                } else {
                    statement.a(1, user.userId);
                }
                if (user.userName == null) {
                    statement.a(2);
                } else {
                    statement.a(2, user.userName);
                }
                if (user.userThumbnailURL == null) {
                    statement.a(3);
                } else {
                    statement.a(3, user.userThumbnailURL);
                }
                if (user.userThumbnailBytes == null) {
                    statement.a(4);
                } else {
                    statement.a(4, user.userThumbnailBytes);
                }
                // Extras are stored as the bytes from serialize and read back with deserializeMap,
                // so the two formats must stay in step.
                byte[] extrasBytes = ChatUtilsKt.serialize(user.chatUserExtras);
                if (extrasBytes == null) {
                    statement.a(5);
                } else {
                    statement.a(5, extrasBytes);
                }
                // isOnline is stored as 1 or 0; readers treat any non-zero value as true.
                statement.a(6, (long) (user.isOnline ? 1 : 0));
            }
        };
        new b_2(db) {
            @Override
            public String c() {
                return "DELETE FROM `chatUser` WHERE `userId` = ?";
            }

            @Override
            public void a(f_2 statement, Object entity) {
                IMChatUser user = (IMChatUser) entity;
                if (user.userId == null) {
                    statement.a(1);
                } else {
                    statement.a(1, user.userId);
                }
            }
        };
        new b_2(db) {
            @Override
            public String c() {
                return "UPDATE OR ABORT `chatUser` SET `userId` = ?,`userName` = ?,`userThumbnailURL` = ?,`userThumbnailBytes` = ?,`chatUserExtras` = ?,`isOnline` = ? WHERE `userId` = ?";
            }

            @Override
            public void a(f_2 statement, Object entity) {
                IMChatUser user = (IMChatUser) entity;
                if (user.userId == null) {
                    statement.a(1);
                } else {
                    statement.a(1, user.userId);
                }
                if (user.userName == null) {
                    statement.a(2);
                } else {
                    statement.a(2, user.userName);
                }
                if (user.userThumbnailURL == null) {
                    statement.a(3);
                } else {
                    statement.a(3, user.userThumbnailURL);
                }
                if (user.userThumbnailBytes == null) {
                    statement.a(4);
                } else {
                    statement.a(4, user.userThumbnailBytes);
                }
                byte[] extrasBytes = ChatUtilsKt.serialize(user.chatUserExtras);
                if (extrasBytes == null) {
                    statement.a(5);
                } else {
                    statement.a(5, extrasBytes);
                }
                statement.a(6, (long) (user.isOnline ? 1 : 0));
                if (user.userId == null) {
                    statement.a(7);
                } else {
                    statement.a(7, user.userId);
                }
            }
        };
        // Kept in a field so deleteAll can acquire and hand back the same statement.
        this.__preparedStmtOfDeleteAll = new k_2(db) {
            @Override
            public String c() {
                return "DELETE FROM chatUser";
            }
        };
    }

    /**
     * The batch runs between __db.b() and __db.d(); k() is reached only if every row was written,
     * and d() runs in finally whether or not it was.
     */
    @Override
    public void insertAll(List<IMChatUser> list) {
        this.__db.b();
        try {
            this.__insertionAdapterOfIMChatUser.a(list);
            this.__db.k();
        } finally {
            this.__db.d();
        }
    }

    /**
     * The statement is handed back in finally after d(), so it is returned even if the delete
     * throws.
     */
    @Override
    public void deleteAll() {
        f_2 acquire = this.__preparedStmtOfDeleteAll.a();
        this.__db.b();
        try {
            ((e.w.a.g.e_2) acquire).b();
            this.__db.k();
        } finally {
            this.__db.d();
            this.__preparedStmtOfDeleteAll.a(acquire);
        }
    }

    /**
     * Returns the first matching row, or null when none matches; LIMIT 1 keeps a single row even
     * if userId were duplicated.
     */
    @Override
    public IMChatUser findByUserId(String userId) {
        IMChatUser user;
        j_2 query = j_2.a("SELECT * FROM chatUser WHERE userId = ? LIMIT 1", 1);
        if (userId == null) {
            query.a(1);
        } else {
            query.a(1, userId);
        }
        Cursor cursor = e.u.m.a.a(this.__db, query, false);
        try {
            int cursorIndexOfUserId = d.a.a.a.a.a(cursor, "userId");
            int cursorIndexOfUserName = d.a.a.a.a.a(cursor, "userName");
            int cursorIndexOfUserThumbnailURL = d.a.a.a.a.a(cursor, "userThumbnailURL");
            int cursorIndexOfUserThumbnailBytes = d.a.a.a.a.a(cursor, "userThumbnailBytes");
            int cursorIndexOfChatUserExtras = d.a.a.a.a.a(cursor, "chatUserExtras");
            int cursorIndexOfIsOnline = d.a.a.a.a.a(cursor, "isOnline");
            // Only the first row is read; an empty result yields null rather than an empty user.
            if (cursor.moveToFirst()) {
                user = new IMChatUser();
                user.userId = cursor.getString(cursorIndexOfUserId);
                user.userName = cursor.getString(cursorIndexOfUserName);
                user.userThumbnailURL = cursor.getString(cursorIndexOfUserThumbnailURL);
                user.userThumbnailBytes = cursor.getBlob(cursorIndexOfUserThumbnailBytes);
                user.chatUserExtras = ChatUtilsKt.deserializeMap(cursor.getBlob(cursorIndexOfChatUserExtras));
                user.isOnline = cursor.getInt(cursorIndexOfIsOnline) != 0;
            } else {
                user = null;
            }
            return user;
        } finally {
            cursor.close();
            query.b();
        }
    }

    /**
     * Returns every row the cursor yields; an empty table gives an empty list, never null.
     */
    @Override
    public List<IMChatUser> getAll() {
        j_2 query = j_2.a("SELECT * FROM chatUser", 0);
        Cursor cursor = e.u.m.a.a(this.__db, query, false);
        try {
            int cursorIndexOfUserId = d.a.a.a.a.a(cursor, "userId");
            int cursorIndexOfUserName = d.a.a.a.a.a(cursor, "userName");
            int cursorIndexOfUserThumbnailURL = d.a.a.a.a.a(cursor, "userThumbnailURL");
            int cursorIndexOfUserThumbnailBytes = d.a.a.a.a.a(cursor, "userThumbnailBytes");
            int cursorIndexOfChatUserExtras = d.a.a.a.a.a(cursor, "chatUserExtras");
            int cursorIndexOfIsOnline = d.a.a.a.a.a(cursor, "isOnline");
            // Sized from the row count so the list does not grow while filling.
            ArrayList<IMChatUser> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                IMChatUser user = new IMChatUser();
                user.userId = cursor.getString(cursorIndexOfUserId);
                user.userName = cursor.getString(cursorIndexOfUserName);
                user.userThumbnailURL = cursor.getString(cursorIndexOfUserThumbnailURL);
                user.userThumbnailBytes = cursor.getBlob(cursorIndexOfUserThumbnailBytes);
                user.chatUserExtras = ChatUtilsKt.deserializeMap(cursor.getBlob(cursorIndexOfChatUserExtras));
                user.isOnline = cursor.getInt(cursorIndexOfIsOnline) != 0;
                arrayList.add(user);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.b();
        }
    }
}
