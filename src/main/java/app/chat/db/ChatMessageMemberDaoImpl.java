/*
 * Room implementation for chatMessageMember rows, each tying a member's user id and delivered and
 * read time tokens to a message id. The constructor builds the insertion adapter and the shared
 * statements once. ChatMessageDao uses insertAdapter and the mark statements directly, acquiring,
 * executing and releasing them itself, while deleteAll here uses clearStatement. The insertion
 * adapter and the stored statements are all built on the database passed to the constructor.
 */
package app.chat.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorvolia.im.core.model.IMChatMessage;

public final class ChatMessageMemberDaoImpl extends ChatMessageMemberDao {

     // Database related fields.

    public final  RoomDatabase database;
    /**
     * Uses INSERT OR REPLACE, so a row that conflicts on a unique key is replaced rather than
     * failing. The nullif turns an id of 0 into NULL, so such a row is inserted without an
     * explicit id.
     */
    public final EntityInsertionAdapter<IMChatMessage.IMMsgMember> insertAdapter;

     /**
      * Empties the whole table when run by deleteAll below.
      */
     public final SharedSQLiteStatement clearStatement;

     /**
      * Takes its parameters in this order: time token, message id, member user id. Callers bind
      * all three and release the statement after use.
      */
     public final SharedSQLiteStatement markDeliveredStatement;

     /**
      * Takes the same parameters as markDeliveredStatement but sets msgRead; ChatMessageDao
      * chooses between the two by receipt status.
      */
     public final SharedSQLiteStatement markReadStatement;


    /**
     * Each SharedSQLiteStatement compiles its SQL only when it is acquired and can be reused after
     * release, so building them here does no database work.
     */
    public ChatMessageMemberDaoImpl( final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<IMChatMessage.IMMsgMember>(database) {

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `chatMessageMember`(`id`,`msgUserId`,`msgDelivered`,`msgRead`,`msgId`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final IMChatMessage.IMMsgMember entity) {
                // A new member binds 0 here, which the nullif in the query turns into NULL.
                statement.bindLong(1, (long) entity.getId());
                if (entity.msgUserId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.msgUserId);
                }
                // Receipt time tokens, 0 while none came.
                final long _tmp = entity.msgDelivered;
                statement.bindLong(3, (long) _tmp);
                final long _tmp_1 = entity.msgRead;
                statement.bindLong(4, (long) _tmp_1);
                if (entity.msgId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.msgId);
                }
            }

        };
        new EntityDeletionOrUpdateAdapter<IMChatMessage.IMMsgMember>(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM `chatMessageMember` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final IMChatMessage.IMMsgMember entity) {
                statement.bindLong(1, (long) entity.getId());
            }

        };
        new EntityDeletionOrUpdateAdapter<IMChatMessage.IMMsgMember>(database) {

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `chatMessageMember` SET `id` = ?,`msgUserId` = ?,`msgDelivered` = ?,`msgRead` = ?,`msgId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final IMChatMessage.IMMsgMember entity) {
                statement.bindLong(1, (long) entity.getId());
                if (entity.msgUserId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.msgUserId);
                }
                final long _tmp = entity.msgDelivered;
                statement.bindLong(3, (long) _tmp);
                final long _tmp_1 = entity.msgRead;
                statement.bindLong(4, (long) _tmp_1);
                if (entity.msgId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.msgId);
                }
                statement.bindLong(6, (long) entity.getId());
            }

        };
        this.clearStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                final String _query = "DELETE FROM chatMessageMember";
                return _query;
            }

        };
        this.markDeliveredStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                // With NULL bound, msgUserId = ? never matches, so a receipt without a sender
                // updates nothing.
                final String _query = "UPDATE chatMessageMember SET msgDelivered = ? WHERE msgId = ? AND msgUserId =?";
                return _query;
            }

        };
        this.markReadStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                final String _query = "UPDATE chatMessageMember SET msgRead = ? WHERE msgId = ? AND msgUserId =?";
                return _query;
            }

        };

    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it returns to the pool even when the delete throws.
        final SupportSQLiteStatement stmt = this.clearStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(stmt);
        }
    }

}
