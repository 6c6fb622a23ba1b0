package app.chat.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.room.converter.Converters;
import com.lorvolia.im.core.model.IMChatRoomDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style access to the chatRoomDetail table. The members travel as a serialized BLOB in the
 * room row; ChatRoomDao also writes them to chatRoomDetailMember.
 */
public final class ChatRoomDaoImpl extends ChatRoomDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<IMChatRoomDetail> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<IMChatRoomDetail> updateAdapter;
    public final SharedSQLiteStatement updateRoomNameStatement;
    public final SharedSQLiteStatement updateRoomArchivedStatement;
    public final SharedSQLiteStatement updateRoomMutedStatement;
    public final SharedSQLiteStatement updateLastTypedTextStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    public ChatRoomDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<IMChatRoomDetail>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `chatRoomDetail`(`origin`,`msgType`,`msgVersion`,`timeToken`,`roomId`,`adminId`,`roomName`,`roomType`,`roomInfoUpdatedBy`,`roomInfoUpdatedTime`,`archiveKeyId`,`isArchived`,`roomMembers`,`roomMetaData`,`lastTypedText`,`isChatRoomDeleted`,`isChatRoomMuted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IMChatRoomDetail value) {
                bindRoom(statement, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<IMChatRoomDetail>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `chatRoomDetail` SET `origin` = ?,`msgType` = ?,`msgVersion` = ?,`timeToken` = ?,`roomId` = ?,`adminId` = ?,`roomName` = ?,`roomType` = ?,`roomInfoUpdatedBy` = ?,`roomInfoUpdatedTime` = ?,`archiveKeyId` = ?,`isArchived` = ?,`roomMembers` = ?,`roomMetaData` = ?,`lastTypedText` = ?,`isChatRoomDeleted` = ?,`isChatRoomMuted` = ? WHERE `roomId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IMChatRoomDetail value) {
                bindRoom(statement, value);
                bindText(statement, 18, value.roomId);
            }
        };
        this.updateRoomNameStatement = statement(database, "UPDATE chatRoomDetail SET roomName = ? WHERE roomId = ?");
        this.updateRoomArchivedStatement = statement(database, "UPDATE chatRoomDetail SET isArchived = ? WHERE roomId = ?");
        this.updateRoomMutedStatement = statement(database, "UPDATE chatRoomDetail SET isChatRoomMuted = ? WHERE roomId = ?");
        this.updateLastTypedTextStatement = statement(database, "UPDATE chatRoomDetail SET lastTypedText = ? WHERE roomId = ?");
        this.deleteAllStatement = statement(database, "DELETE FROM chatRoomDetail");
    }

    private static SharedSQLiteStatement statement(RoomDatabase database, final String query) {
        return new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return query;
            }
        };
    }

    private static void bindText(SupportSQLiteProgram statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private static void bindRoom(SupportSQLiteStatement statement, IMChatRoomDetail value) {
        bindText(statement, 1, value.origin);
        bindText(statement, 2, value.msgType);
        bindText(statement, 3, value.msgVersion);
        statement.bindLong(4, value.timeToken);
        bindText(statement, 5, value.roomId);
        bindText(statement, 6, value.adminId);
        bindText(statement, 7, value.roomName);
        bindText(statement, 8, value.roomType);
        bindText(statement, 9, value.roomInfoUpdatedBy);
        statement.bindLong(10, value.roomInfoUpdatedTime);
        bindText(statement, 11, value.archiveKeyId);
        statement.bindLong(12, value.isArchived ? 1 : 0);
        // Members and metadata are stored as the bytes of SerializeUtil.serialize and read back by
        // Converters.
        statement.bindBlob(13, SerializeUtil.serialize(value.roomMembers));
        statement.bindBlob(14, SerializeUtil.serialize(value.roomMetaData));
        bindText(statement, 15, value.lastTypedText);
        statement.bindLong(16, value.isChatRoomDeleted ? 1 : 0);
        statement.bindLong(17, value.isChatRoomMuted ? 1 : 0);
    }

    /**
     * Runs a shared statement with a value at 1 and the room id at 2 in its own transaction.
     */
    private void update(SharedSQLiteStatement shared, Object value, String roomId) {
        final SupportSQLiteStatement statement = shared.acquire();
        if (value instanceof Boolean) {
            statement.bindLong(1, (Boolean) value ? 1 : 0);
        } else {
            bindText(statement, 1, (String) value);
        }
        bindText(statement, 2, roomId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            shared.release(statement);
        }
    }

    @Override
    public void updateRoomName(String roomId, String roomName) {
        update(updateRoomNameStatement, roomName, roomId);
    }

    @Override
    public void updateRoomArchived(String roomId, boolean archived) {
        update(updateRoomArchivedStatement, archived, roomId);
    }

    @Override
    public void updateRoomMuted(String roomId, boolean muted) {
        update(updateRoomMutedStatement, muted, roomId);
    }

    @Override
    public void updateLastTypedText(String roomId, String lastTypedText) {
        update(updateLastTypedTextStatement, lastTypedText, roomId);
    }

    @Override
    public void deleteAll() {
        final SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public IMChatRoomDetail getRoom(String roomId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chatRoomDetail WHERE roomId = ? LIMIT 1", 1);
        bindText(query, 1, roomId);
        List<IMChatRoomDetail> rooms = query(query);
        return rooms.isEmpty() ? null : rooms.get(0);
    }

    @Override
    public List<IMChatRoomDetail> getAllRooms() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM chatRoomDetail", 0));
    }

    private List<IMChatRoomDetail> query(RoomSQLiteQuery query) {
        final Cursor cursor = DBUtil.query(database, query, false);
        try {
            final int originIndex = CursorUtil.getColumnIndexOrThrow(cursor, "origin");
            final int msgTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgType");
            final int msgVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgVersion");
            final int timeTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeToken");
            final int roomIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roomId");
            final int adminIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adminId");
            final int roomNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roomName");
            final int roomTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roomType");
            final int updatedByIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roomInfoUpdatedBy");
            final int updatedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roomInfoUpdatedTime");
            final int archiveKeyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "archiveKeyId");
            final int isArchivedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isArchived");
            final int roomMembersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roomMembers");
            final int roomMetaDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "roomMetaData");
            final int lastTypedTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastTypedText");
            final int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isChatRoomDeleted");
            final int mutedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isChatRoomMuted");
            final List<IMChatRoomDetail> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final IMChatRoomDetail room = new IMChatRoomDetail();
                room.origin = cursor.getString(originIndex);
                room.msgType = cursor.getString(msgTypeIndex);
                room.msgVersion = cursor.getString(msgVersionIndex);
                room.timeToken = cursor.getLong(timeTokenIndex);
                room.roomId = cursor.getString(roomIdIndex);
                room.adminId = cursor.getString(adminIdIndex);
                room.roomName = cursor.getString(roomNameIndex);
                room.roomType = cursor.getString(roomTypeIndex);
                room.roomInfoUpdatedBy = cursor.getString(updatedByIndex);
                room.roomInfoUpdatedTime = cursor.getLong(updatedTimeIndex);
                room.archiveKeyId = cursor.getString(archiveKeyIdIndex);
                room.isArchived = cursor.getInt(isArchivedIndex) != 0;
                room.roomMembers = Converters.toRoomMembers(cursor.getBlob(roomMembersIndex));
                room.roomMetaData = Converters.toMsgMetaData(cursor.getBlob(roomMetaDataIndex));
                room.lastTypedText = cursor.getString(lastTypedTextIndex);
                room.isChatRoomDeleted = cursor.getInt(deletedIndex) != 0;
                room.isChatRoomMuted = cursor.getInt(mutedIndex) != 0;
                result.add(room);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
