/*
 * Reads and writes chat messages through a Room database. The abstract methods are left to the
 * Room implementation, while the concrete ones write their SQL and bindings directly. They cast
 * this object to ChatMessageDaoImpl to reach its database, adapters and prepared statements, and
 * they reach ChatMessageMemberDaoImpl through IMAppDatabase.instance. A message's members are
 * therefore kept both as a serialized msgMembers column on the message row and as separate
 * chatMessageMember rows. Writes begin a transaction, run the statement, mark success and end the
 * transaction in finally, and queries close their cursor and release their RoomSQLiteQuery in
 * finally.
 */
package app.chat.db;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.room.converter.Converters;
import com.lorvolia.im.core.db.IMAppDatabase;
import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatMessageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be instantiated as ChatMessageDaoImpl, because every concrete method casts this to it and
 * would throw ClassCastException otherwise.
 */
public abstract class ChatMessageDao {

    /**
     * Stores the message row and then its member rows in two separate transactions, so the message
     * is committed before the member insert starts. A null msgMembers throws NullPointerException
     * in the loop before anything is written.
     */
    public void insert(IMChatMessage message) {

        for (IMChatMessage.IMMsgMember msgMember : message.msgMembers) {
            // Links each member to its message so the chatMessageMember rows carry the parent
            // msgId; this must happen before either insert.
            msgMember.msgId = message.msgId;
        }
        // The insertion adapter takes an array, so the single message is wrapped in one.
        IMChatMessage[] messages = {message};
        // The generated implementation holds the database and its adapters.
        ChatMessageDaoImpl daoImpl = (ChatMessageDaoImpl) this;
        daoImpl.__db.beginTransaction();
        try {
            daoImpl.__insertionAdapterOfIMChatMessage.insert(messages);
            daoImpl.__db.setTransactionSuccessful();
        } finally {
            daoImpl.__db.endTransaction();
        }
        // Member rows go through the member DAO of the shared IMAppDatabase instance, in a
        // transaction on that DAO's own database field.
        ChatMessageMemberDaoImpl memberDao = (ChatMessageMemberDaoImpl) IMAppDatabase.instance.chatMessageMemberDao();
        memberDao.database.beginTransaction();
        try {
            memberDao.insertAdapter.insert(message.msgMembers);
            memberDao.database.setTransactionSuccessful();
        } finally {
            memberDao.database.endTransaction();
        }
    }

    public abstract void updateSeenStatus(String msgId, boolean status);

    public abstract void updateSeenByRoom(String roomId, boolean status);

    /**
     * Stamps a "delivered" or "read" receipt's time token on the receipt sender's member entry of
     * the message, both in the message's msgMembers and in its chatMessageMember row. Other
     * statuses and messages not stored change nothing.
     */
    public void updateMessageStatus(IMChatMessageStatus status) {
        // The flag is computed once and picks both the in-memory field and the SQL statement. Any
        // status other than read is treated as delivered below, so the early return must also
        // reject statuses that are neither.
        boolean read = "read".equals(status.msgStatus);
        IMChatMessage message = getMessageById(status.msgId);
        // Returns before any statement is acquired, so nothing needs releasing on this path.
        if (message == null || (!read && !"delivered".equals(status.msgStatus))) {
            return;
        }
        for (IMChatMessage.IMMsgMember member : message.msgMembers) {
            // Null-safe match on the receipt sender. For example, a read receipt from u1 with
            // timeToken 1700 sets msgRead to 1700 on u1's entry and leaves the other entries
            // untouched. If no entry matches, the list is written back unchanged.
            if (member.msgUserId != null && member.msgUserId.equals(status.msgSenderId)) {
                if (read) {
                    member.msgRead = status.timeToken;
                } else {
                    member.msgDelivered = status.timeToken;
                }
            }
        }
        ChatMessageDaoImpl daoImpl = (ChatMessageDaoImpl) this;
        ChatMessageMemberDaoImpl memberDao = (ChatMessageMemberDaoImpl) IMAppDatabase.instance.chatMessageMemberDao();
        // Delivered and read receipts update different columns of chatMessageMember, so the shared
        // statement is chosen by the flag.
        SharedSQLiteStatement memberShared = read ? memberDao.markReadStatement : memberDao.markDeliveredStatement;
        SupportSQLiteStatement membersStatement = daoImpl.__preparedStmtOfUpdateMembers.acquire();
        SupportSQLiteStatement memberStatement = memberShared.acquire();
        // The whole member list is Java-serialized into the message row's blob, replacing the
        // stored list.
        membersStatement.bindBlob(1, SerializeUtil.serialize(message.msgMembers));
        membersStatement.bindString(2, message.msgId);
        memberStatement.bindLong(1, status.timeToken);
        memberStatement.bindString(2, message.msgId);
        // A null sender binds NULL, and because SQL equality with NULL is never true, no member
        // row is updated in that case.
        if (status.msgSenderId == null) {
            memberStatement.bindNull(3);
        } else {
            memberStatement.bindString(3, status.msgSenderId);
        }
        // Both statements execute inside a single transaction begun on the message DAO's database.
        daoImpl.__db.beginTransaction();
        try {
            membersStatement.executeUpdateDelete();
            memberStatement.executeUpdateDelete();
            daoImpl.__db.setTransactionSuccessful();
        } finally {
            daoImpl.__db.endTransaction();
            // Releasing in finally returns both shared statements for reuse even when an update
            // throws.
            daoImpl.__preparedStmtOfUpdateMembers.release(membersStatement);
            memberShared.release(memberStatement);
        }
    }

    public abstract List<IMChatMessage> getUnseenMessages(String roomId);

    public abstract List<IMChatMessage> getRoomMessages(String roomId);

    public abstract List<IMChatMessage> searchMessages(String msgText);

    /**
     * Returns the room's newest message by timeToken, or null when the room has none. A null
     * roomId binds NULL, which matches no row, so it also yields null.
     */
    public IMChatMessage getLatestMessage(String roomId) {
        ChatMessageDaoImpl daoImpl = (ChatMessageDaoImpl) this;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chatMessage WHERE roomId = ? ORDER BY timeToken DESC LIMIT 1", 1);
        if (roomId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, roomId);
        }
        Cursor cursor = DBUtil.query(daoImpl.__db, query, false);
        IMChatMessage message;
        try {
            // Column indices are looked up by name once before reading, and the lookup throws if
            // the result lacks a column.
            int originIndex = CursorUtil.getColumnIndexOrThrow(cursor, "origin");
            int msgTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgType");
            int msgVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgVersion");
            int timeTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeToken");
            int msgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgId");
            int roomIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roomId");
            int msgSenderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgSenderId");
            int msgTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgText");
            int msgMembersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgMembers");
            int msgMetaDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgMetaData");
            int sentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isChatMsgSent");
            int seenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isChatMsgSeen");
            int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageOrVideoFilePath");
            int thumbIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageOrVideoThumb");
            int imageHeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageHeight");
            int imageWidthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageWidth");
            int videoDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoDuration");
            if (cursor.moveToFirst()) {
                IMChatMessage.IMMultimediaInfo info;
                // Multimedia info stays null only when all four columns are null. A single
                // non-null column, such as an image width alone, creates the object with the other
                // three fields null.
                if (cursor.isNull(thumbIndex) && cursor.isNull(imageHeightIndex) && cursor.isNull(imageWidthIndex) && cursor.isNull(videoDurationIndex)) {
                    info = null;
                } else {
                    info = new IMChatMessage.IMMultimediaInfo();
                    info.imageOrVideoThumb = cursor.getString(thumbIndex);
                    info.imageHeight = cursor.getString(imageHeightIndex);
                    info.imageWidth = cursor.getString(imageWidthIndex);
                    info.videoDuration = cursor.getString(videoDurationIndex);
                }
                message = new IMChatMessage();
                message.origin = cursor.getString(originIndex);
                message.msgType = cursor.getString(msgTypeIndex);
                message.msgVersion = cursor.getString(msgVersionIndex);
                message.timeToken = cursor.getLong(timeTokenIndex);
                message.msgId = cursor.getString(msgIdIndex);
                message.roomId = cursor.getString(roomIdIndex);
                message.msgSenderId = cursor.getString(msgSenderIdIndex);
                message.msgText = cursor.getString(msgTextIndex);
                message.msgMembers = Converters.toMsgMembers(cursor.getBlob(msgMembersIndex));
                message.msgMetaData = Converters.toMsgMetaData(cursor.getBlob(msgMetaDataIndex));
                // SQLite stores booleans as integers, so any non-zero value reads as true.
                message.isChatMsgSent = cursor.getInt(sentIndex) != 0;
                message.isChatMsgSeen = cursor.getInt(seenIndex) != 0;
                message.imageOrVideoFilePath = cursor.getString(filePathIndex);
                message.msgMultimediaInfo = info;
            } else {
                message = null;
            }
        } finally {
            // The cursor is closed and the pooled query released even if a column lookup throws.
            cursor.close();
            query.release();
        }
        return message;
    }

    public abstract List<IMChatMessage> getAllMessages();

    /**
     * The messages of every room not seen yet: the unread count and the pending notification.
     */
    public List<IMChatMessage> getUnreadMessages() {
        // Filters in memory, so every stored message of every room is loaded first.
        List<IMChatMessage> unread = new ArrayList<>();
        for (IMChatMessage message : getAllMessages()) {
            if (!message.isChatMsgSeen) {
                unread.add(message);
            }
        }
        return unread;
    }

    public abstract long getLatestTimeToken(String roomId);

    public abstract void deleteAll();

    public abstract IMChatMessage getMessageById(String msgId);

    // Loads the unseen messages of the room and returns how many there are.
    public int countUnseenMessages(String roomId) {
        ChatMessageDaoImpl daoImpl = (ChatMessageDaoImpl) this;
        // A null roomId binds NULL, which matches no row, so the count is 0. The condition
        // isChatMsgSeen = 0 selects rows stored with a false flag.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chatMessage WHERE roomId = ? AND isChatMsgSeen = 0", 1);
        if (roomId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, roomId);
        }
        Cursor cursor = DBUtil.query(daoImpl.__db, query, false);
        List<IMChatMessage> messages;
        try {
            int originIndex = CursorUtil.getColumnIndexOrThrow(cursor, "origin");
            int msgTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgType");
            int msgVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgVersion");
            int timeTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeToken");
            int msgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgId");
            int roomIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roomId");
            int msgSenderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgSenderId");
            int msgTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgText");
            int msgMembersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgMembers");
            int msgMetaDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgMetaData");
            int sentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isChatMsgSent");
            int seenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isChatMsgSeen");
            int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageOrVideoFilePath");
            int thumbIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageOrVideoThumb");
            int imageHeightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageHeight");
            int imageWidthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageWidth");
            int videoDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoDuration");
            // Presized to the row count, which is also the value finally returned.
            messages = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                IMChatMessage.IMMultimediaInfo info;
                // Uses the same rule as getLatestMessage: info stays null only when all four
                // multimedia columns are null.
                if (cursor.isNull(thumbIndex) && cursor.isNull(imageHeightIndex) && cursor.isNull(imageWidthIndex) && cursor.isNull(videoDurationIndex)) {
                    info = null;
                } else {
                    info = new IMChatMessage.IMMultimediaInfo();
                    info.imageOrVideoThumb = cursor.getString(thumbIndex);
                    info.imageHeight = cursor.getString(imageHeightIndex);
                    info.imageWidth = cursor.getString(imageWidthIndex);
                    info.videoDuration = cursor.getString(videoDurationIndex);
                }
                IMChatMessage message = new IMChatMessage();
                message.origin = cursor.getString(originIndex);
                message.msgType = cursor.getString(msgTypeIndex);
                message.msgVersion = cursor.getString(msgVersionIndex);
                message.timeToken = cursor.getLong(timeTokenIndex);
                message.msgId = cursor.getString(msgIdIndex);
                message.roomId = cursor.getString(roomIdIndex);
                message.msgSenderId = cursor.getString(msgSenderIdIndex);
                message.msgText = cursor.getString(msgTextIndex);
                message.msgMembers = Converters.toMsgMembers(cursor.getBlob(msgMembersIndex));
                message.msgMetaData = Converters.toMsgMetaData(cursor.getBlob(msgMetaDataIndex));
                message.isChatMsgSent = cursor.getInt(sentIndex) != 0;
                message.isChatMsgSeen = cursor.getInt(seenIndex) != 0;
                message.imageOrVideoFilePath = cursor.getString(filePathIndex);
                message.msgMultimediaInfo = info;
                messages.add(message);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return messages.size();
    }

    /**
     * Hands the deletion to a background task and returns at once. A null roomId fails both type
     * checks in the task, so nothing is deleted.
     */
    public void deleteByRoomIdAsync(String roomId) {
        ChatMessageTask task = new ChatMessageTask();
        task.execute(roomId);

    }

    /**
     * Raw AsyncTask whose action depends on the runtime type of its first argument. An
     * IMChatMessage deletes that message's row, a String deletes every row of that room, and
     * anything else, including null, does nothing. As an inner class it holds the enclosing DAO to
     * reach its database.
     */
    @SuppressLint("StaticFieldLeak")
    public class ChatMessageTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {

            if (objects[0] instanceof IMChatMessage) {
                IMChatMessage message = (IMChatMessage) objects[0];
                IMChatMessage[] messages = {message};
                // ChatMessageDao.this is the outer DAO instance, cast to reach its deletion
                // adapter.
                ChatMessageDaoImpl daoImpl = (ChatMessageDaoImpl) ChatMessageDao.this;
                daoImpl.__db.beginTransaction();
                try {
                    daoImpl.__deletionAdapterOfIMChatMessage.handleMultiple(messages);
                    daoImpl.__db.setTransactionSuccessful();
                } finally {
                    daoImpl.__db.endTransaction();
                }
            } else if (objects[0] instanceof String) {
                String roomId = (String) objects[0];
                ChatMessageDaoImpl daoImpl = (ChatMessageDaoImpl) ChatMessageDao.this;
                // The shared delete-by-room statement is acquired before the transaction and
                // released in finally after it ends.
                SupportSQLiteStatement statement = daoImpl.__preparedStmtOfDeleteByRoom.acquire();
                if (roomId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, roomId);
                }
                daoImpl.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    daoImpl.__db.setTransactionSuccessful();
                } finally {
                    daoImpl.__db.endTransaction();
                    daoImpl.__preparedStmtOfDeleteByRoom.release(statement);
                }
            }

            // Neither branch produces a result.
            return null;
        }
    }
}
