package app.chat.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorvolia.im.core.model.IMChatRoomDetail;

/**
 * Fields are public so ChatRoomDao can run the adapters inside transactions it opens itself.
 */
public final class ChatRoomMemberDaoImpl extends ChatRoomMemberDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<IMChatRoomDetail.IMChatRoomMember> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<IMChatRoomDetail.IMChatRoomMember> updateAdapter;

    public ChatRoomMemberDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<IMChatRoomDetail.IMChatRoomMember>(database) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL, so SQLite assigns a new one.
                return "INSERT OR REPLACE INTO `chatRoomDetailMember`(`id`,`userId`,`isDeleted`,`isMute`,`lastUpdatedTime`,`roomId`,`lastMessage`,`readCount`,`totalCount`,`isAdmin`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IMChatRoomDetail.IMChatRoomMember entity) {
                bindMember(statement, entity);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<IMChatRoomDetail.IMChatRoomMember>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `chatRoomDetailMember` SET `id` = ?,`userId` = ?,`isDeleted` = ?,`isMute` = ?,`lastUpdatedTime` = ?,`roomId` = ?,`lastMessage` = ?,`readCount` = ?,`totalCount` = ?,`isAdmin` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IMChatRoomDetail.IMChatRoomMember entity) {
                bindMember(statement, entity);
                statement.bindLong(11, entity.getId());
            }
        };
    }

    static void bindMember(SupportSQLiteStatement statement, IMChatRoomDetail.IMChatRoomMember entity) {
        statement.bindLong(1, entity.getId());
        if (entity.userId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.userId);
        }
        statement.bindLong(3, entity.isDeleted ? 1 : 0);
        statement.bindLong(4, entity.isMute ? 1 : 0);
        statement.bindLong(5, entity.lastUpdatedTime);
        if (entity.roomId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.roomId);
        }
        if (entity.lastMessage == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.lastMessage);
        }
        if (entity.readCount == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, entity.readCount);
        }
        if (entity.totalCount == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, entity.totalCount);
        }
        if (entity.isAdmin == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, entity.isAdmin ? 1 : 0);
        }
    }
}
