/*
 * Defines the SQLite schema behind the chat store and the Room plumbing that opens it. There are
 * five tables: rooms, room members, messages, message members and users, and each member table is
 * tied to its parent by a cascading foreign key. createOpenHelper wraps a RoomOpenHelper delegate
 * that creates, drops, opens and validates those tables, then passes it to the configured helper
 * factory. Each open stores the database handle, turns on foreign keys and starts the invalidation
 * tracker, whose table list names the same five tables. The DAO accessors build each DAO lazily,
 * once per database instance, and clearAllTables empties every table in one transaction.
 */
package com.lorvolia.im.core.db;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.chat.db.ChatMessageDao;
import app.chat.db.ChatMessageDaoImpl;
import app.chat.db.ChatMessageMemberDao;
import app.chat.db.ChatMessageMemberDaoImpl;
import app.chat.db.ChatRoomDao;
import app.chat.db.ChatRoomDaoImpl;
import app.chat.db.ChatRoomMemberDao;
import app.chat.db.ChatRoomMemberDaoImpl;
import app.chat.db.ChatUserDao;
import app.chat.db.ChatUserDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class IMAppDatabase_Impl extends IMAppDatabase {
  /**
   * The five DAO caches stay null until their accessor first runs. They are volatile so a thread
   * that reads a non-null value outside the lock also sees a fully constructed DAO.
   */
  public volatile ChatRoomDao chatRoomDao;

  public volatile ChatRoomMemberDao chatRoomMemberDao;

  public volatile ChatMessageDao chatMessageDao;

  public volatile ChatMessageMemberDao chatMessageMemberDao;

  public volatile ChatUserDao chatUserDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to Delegate is the schema version Room compares with the version stored in the
    // file to choose between create, migrate and plain open. The trailing hash strings are what
    // RoomOpenHelper checks against room_master_table, and the first one must equal the value
    // createAllTables writes there.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Rooms are keyed by roomId, and the boolean flags are INTEGER NOT NULL. Nothing in this
        // table refers to other tables; the member table points back at it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chatRoomDetail` (`origin` TEXT, `msgType` TEXT, `msgVersion` TEXT, `timeToken` INTEGER NOT NULL, `roomId` TEXT NOT NULL, `adminId` TEXT, `roomName` TEXT, `roomType` TEXT, `roomInfoUpdatedBy` TEXT, `roomInfoUpdatedTime` INTEGER NOT NULL, `archiveKeyId` TEXT, `isArchived` INTEGER NOT NULL, `roomMembers` BLOB, `roomMetaData` BLOB, `lastTypedText` TEXT, `isChatRoomDeleted` INTEGER NOT NULL, `isChatRoomMuted` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
        // roomId leads this composite index, so lookups by roomId alone can use it as well as
        // lookups by roomId plus roomName.
        _db.execSQL("CREATE  INDEX `index_chatRoomDetail_roomId_roomName` ON `chatRoomDetail` (`roomId`, `roomName`)");
        // One row per member entry, identified by an autoincrement id. No unique constraint covers
        // (roomId, userId), so the same user can appear twice for a room. The cascades delete or
        // re-key a room's members along with the room, but only while foreign_keys is on, which
        // onOpen sets.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chatRoomDetailMember` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `isDeleted` INTEGER NOT NULL, `isMute` INTEGER NOT NULL, `lastUpdatedTime` INTEGER NOT NULL, `roomId` TEXT, `lastMessage` TEXT, `readCount` INTEGER, `totalCount` INTEGER, `isAdmin` INTEGER, FOREIGN KEY(`roomId`) REFERENCES `chatRoomDetail`(`roomId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_chatRoomDetailMember_roomId` ON `chatRoomDetailMember` (`roomId`)");
        // Messages are keyed by msgId. roomId here has no foreign key, so deleting a room does not
        // remove its messages. Image height, width and video duration are stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chatMessage` (`origin` TEXT, `msgType` TEXT, `msgVersion` TEXT, `timeToken` INTEGER NOT NULL, `msgId` TEXT NOT NULL, `roomId` TEXT, `msgSenderId` TEXT, `msgText` TEXT, `msgMembers` BLOB, `msgMetaData` BLOB, `isChatMsgSent` INTEGER NOT NULL, `isChatMsgSeen` INTEGER NOT NULL, `imageOrVideoFilePath` TEXT, `imageOrVideoThumb` TEXT, `imageHeight` TEXT, `imageWidth` TEXT, `videoDuration` TEXT, PRIMARY KEY(`msgId`))");
        _db.execSQL("CREATE  INDEX `index_chatMessage_msgId_roomId` ON `chatMessage` (`msgId`, `roomId`)");
        // Delivery and read state is kept per user per message. The cascade removes these rows
        // when their chatMessage row is deleted or follows a changed msgId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chatMessageMember` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgUserId` TEXT, `msgDelivered` INTEGER NOT NULL, `msgRead` INTEGER NOT NULL, `msgId` TEXT, FOREIGN KEY(`msgId`) REFERENCES `chatMessage`(`msgId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_chatMessageMember_msgId` ON `chatMessageMember` (`msgId`)");
        // Users are keyed by userId, and both the thumbnail bytes and the extras are BLOB columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chatUser` (`userId` TEXT NOT NULL, `userName` TEXT, `userThumbnailURL` TEXT, `userThumbnailBytes` BLOB, `chatUserExtras` BLOB, `isOnline` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE  INDEX `index_chatUser_userId` ON `chatUser` (`userId`)");
        // Room reads the hash in this row on open to detect a file whose schema does not match
        // this code. INSERT OR REPLACE keeps exactly one row under the fixed id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a6a409d6e507728b2eba94ada90b0886\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `chatRoomDetail`");
        _db.execSQL("DROP TABLE IF EXISTS `chatRoomDetailMember`");
        _db.execSQL("DROP TABLE IF EXISTS `chatMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `chatMessageMember`");
        _db.execSQL("DROP TABLE IF EXISTS `chatUser`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (IMAppDatabase_Impl.this.mCallbacks != null) {
          int size = IMAppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            IMAppDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        IMAppDatabase_Impl.this.mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking for the tables listed in createInvalidationTracker. It must run
        // before callbacks issue queries that observers depend on.
        IMAppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (IMAppDatabase_Impl.this.mCallbacks != null) {
          int size = IMAppDatabase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            IMAppDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      // No work is needed once migrations finish; validateMigration does the checking.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Drops leftover FTS content sync triggers before migrating.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Trigger names are collected first and the cursor is closed before any DROP runs, so no
        // statement executes while the query is still open.
        List<String> _dropSql = new ArrayList<>();
        Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _dropSql.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _drop : _dropSql) {
          // Triggers without this prefix are left alone. When the file has no triggers, the list
          // is empty and nothing is dropped.
          if (_drop.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS " + _drop);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsChatRoomDetail = new HashMap<String, TableInfo.Column>(17);
        // Column arguments are name, type affinity, notNull and primary-key position. Position 0
        // means the column is not part of the key, and 1 marks the first key column.
        _columnsChatRoomDetail.put("origin", new TableInfo.Column("origin", "TEXT", false, 0));
        _columnsChatRoomDetail.put("msgType", new TableInfo.Column("msgType", "TEXT", false, 0));
        _columnsChatRoomDetail.put("msgVersion", new TableInfo.Column("msgVersion", "TEXT", false, 0));
        _columnsChatRoomDetail.put("timeToken", new TableInfo.Column("timeToken", "INTEGER", true, 0));
        // roomId is both NOT NULL and key position 1, matching PRIMARY KEY(`roomId`) in
        // createAllTables.
        _columnsChatRoomDetail.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 1));
        _columnsChatRoomDetail.put("adminId", new TableInfo.Column("adminId", "TEXT", false, 0));
        _columnsChatRoomDetail.put("roomName", new TableInfo.Column("roomName", "TEXT", false, 0));
        _columnsChatRoomDetail.put("roomType", new TableInfo.Column("roomType", "TEXT", false, 0));
        _columnsChatRoomDetail.put("roomInfoUpdatedBy", new TableInfo.Column("roomInfoUpdatedBy", "TEXT", false, 0));
        _columnsChatRoomDetail.put("roomInfoUpdatedTime", new TableInfo.Column("roomInfoUpdatedTime", "INTEGER", true, 0));
        _columnsChatRoomDetail.put("archiveKeyId", new TableInfo.Column("archiveKeyId", "TEXT", false, 0));
        _columnsChatRoomDetail.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0));
        _columnsChatRoomDetail.put("roomMembers", new TableInfo.Column("roomMembers", "BLOB", false, 0));
        _columnsChatRoomDetail.put("roomMetaData", new TableInfo.Column("roomMetaData", "BLOB", false, 0));
        _columnsChatRoomDetail.put("lastTypedText", new TableInfo.Column("lastTypedText", "TEXT", false, 0));
        _columnsChatRoomDetail.put("isChatRoomDeleted", new TableInfo.Column("isChatRoomDeleted", "INTEGER", true, 0));
        _columnsChatRoomDetail.put("isChatRoomMuted", new TableInfo.Column("isChatRoomMuted", "INTEGER", true, 0));
        // The expected foreign-key set is empty, so a migrated chatRoomDetail that gained any
        // foreign key would fail this check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatRoomDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatRoomDetail = new HashSet<TableInfo.Index>(1);
        _indicesChatRoomDetail.add(new TableInfo.Index("index_chatRoomDetail_roomId_roomName", false, Arrays.asList("roomId", "roomName")));
        final TableInfo _infoChatRoomDetail = new TableInfo("chatRoomDetail", _columnsChatRoomDetail, _foreignKeysChatRoomDetail, _indicesChatRoomDetail);
        final TableInfo _existingChatRoomDetail = TableInfo.read(_db, "chatRoomDetail");
        // equals compares table name, columns, foreign keys and indexes. Any difference, such as
        // timeToken losing NOT NULL, lands here.
        if (! _infoChatRoomDetail.equals(_existingChatRoomDetail)) {
          throw new IllegalStateException("Migration didn't properly handle chatRoomDetail(com.lorvolia.im.core.model.IMChatRoomDetail).\n"
                  + " Expected:\n" + _infoChatRoomDetail + "\n"
                  + " Found:\n" + _existingChatRoomDetail);
        }
        final HashMap<String, TableInfo.Column> _columnsChatRoomDetailMember = new HashMap<String, TableInfo.Column>(10);
        // id counts as NOT NULL key position 1, matching the INTEGER PRIMARY KEY AUTOINCREMENT
        // column.
        _columnsChatRoomDetailMember.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsChatRoomDetailMember.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsChatRoomDetailMember.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0));
        _columnsChatRoomDetailMember.put("isMute", new TableInfo.Column("isMute", "INTEGER", true, 0));
        _columnsChatRoomDetailMember.put("lastUpdatedTime", new TableInfo.Column("lastUpdatedTime", "INTEGER", true, 0));
        _columnsChatRoomDetailMember.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0));
        _columnsChatRoomDetailMember.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", false, 0));
        _columnsChatRoomDetailMember.put("readCount", new TableInfo.Column("readCount", "INTEGER", false, 0));
        _columnsChatRoomDetailMember.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", false, 0));
        _columnsChatRoomDetailMember.put("isAdmin", new TableInfo.Column("isAdmin", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatRoomDetailMember = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are parent table, ON DELETE action, ON UPDATE action, local columns and
        // parent columns. Both actions are CASCADE, matching the clause in createAllTables.
        _foreignKeysChatRoomDetailMember.add(new TableInfo.ForeignKey("chatRoomDetail", "CASCADE", "CASCADE", Arrays.asList("roomId"), Arrays.asList("roomId")));
        final HashSet<TableInfo.Index> _indicesChatRoomDetailMember = new HashSet<TableInfo.Index>(1);
        _indicesChatRoomDetailMember.add(new TableInfo.Index("index_chatRoomDetailMember_roomId", false, Arrays.asList("roomId")));
        final TableInfo _infoChatRoomDetailMember = new TableInfo("chatRoomDetailMember", _columnsChatRoomDetailMember, _foreignKeysChatRoomDetailMember, _indicesChatRoomDetailMember);
        final TableInfo _existingChatRoomDetailMember = TableInfo.read(_db, "chatRoomDetailMember");
        if (! _infoChatRoomDetailMember.equals(_existingChatRoomDetailMember)) {
          throw new IllegalStateException("Migration didn't properly handle chatRoomDetailMember(com.lorvolia.im.core.model.IMChatRoomDetail.IMChatRoomMember).\n"
                  + " Expected:\n" + _infoChatRoomDetailMember + "\n"
                  + " Found:\n" + _existingChatRoomDetailMember);
        }
        // Same check for chatMessage. msgId is the key, and the expected foreign-key set is empty,
        // because this table's roomId references nothing.
        final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(17);
        _columnsChatMessage.put("origin", new TableInfo.Column("origin", "TEXT", false, 0));
        _columnsChatMessage.put("msgType", new TableInfo.Column("msgType", "TEXT", false, 0));
        _columnsChatMessage.put("msgVersion", new TableInfo.Column("msgVersion", "TEXT", false, 0));
        _columnsChatMessage.put("timeToken", new TableInfo.Column("timeToken", "INTEGER", true, 0));
        _columnsChatMessage.put("msgId", new TableInfo.Column("msgId", "TEXT", true, 1));
        _columnsChatMessage.put("roomId", new TableInfo.Column("roomId", "TEXT", false, 0));
        _columnsChatMessage.put("msgSenderId", new TableInfo.Column("msgSenderId", "TEXT", false, 0));
        _columnsChatMessage.put("msgText", new TableInfo.Column("msgText", "TEXT", false, 0));
        _columnsChatMessage.put("msgMembers", new TableInfo.Column("msgMembers", "BLOB", false, 0));
        _columnsChatMessage.put("msgMetaData", new TableInfo.Column("msgMetaData", "BLOB", false, 0));
        _columnsChatMessage.put("isChatMsgSent", new TableInfo.Column("isChatMsgSent", "INTEGER", true, 0));
        _columnsChatMessage.put("isChatMsgSeen", new TableInfo.Column("isChatMsgSeen", "INTEGER", true, 0));
        _columnsChatMessage.put("imageOrVideoFilePath", new TableInfo.Column("imageOrVideoFilePath", "TEXT", false, 0));
        _columnsChatMessage.put("imageOrVideoThumb", new TableInfo.Column("imageOrVideoThumb", "TEXT", false, 0));
        _columnsChatMessage.put("imageHeight", new TableInfo.Column("imageHeight", "TEXT", false, 0));
        _columnsChatMessage.put("imageWidth", new TableInfo.Column("imageWidth", "TEXT", false, 0));
        _columnsChatMessage.put("videoDuration", new TableInfo.Column("videoDuration", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(1);
        _indicesChatMessage.add(new TableInfo.Index("index_chatMessage_msgId_roomId", false, Arrays.asList("msgId", "roomId")));
        final TableInfo _infoChatMessage = new TableInfo("chatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        final TableInfo _existingChatMessage = TableInfo.read(_db, "chatMessage");
        if (! _infoChatMessage.equals(_existingChatMessage)) {
          throw new IllegalStateException("Migration didn't properly handle chatMessage(com.lorvolia.im.core.model.IMChatMessage).\n"
                  + " Expected:\n" + _infoChatMessage + "\n"
                  + " Found:\n" + _existingChatMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsChatMessageMember = new HashMap<String, TableInfo.Column>(5);
        _columnsChatMessageMember.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsChatMessageMember.put("msgUserId", new TableInfo.Column("msgUserId", "TEXT", false, 0));
        _columnsChatMessageMember.put("msgDelivered", new TableInfo.Column("msgDelivered", "INTEGER", true, 0));
        _columnsChatMessageMember.put("msgRead", new TableInfo.Column("msgRead", "INTEGER", true, 0));
        _columnsChatMessageMember.put("msgId", new TableInfo.Column("msgId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessageMember = new HashSet<TableInfo.ForeignKey>(1);
        // This expectation must match the msgId foreign key declared on chatMessageMember.
        _foreignKeysChatMessageMember.add(new TableInfo.ForeignKey("chatMessage", "CASCADE", "CASCADE", Arrays.asList("msgId"), Arrays.asList("msgId")));
        final HashSet<TableInfo.Index> _indicesChatMessageMember = new HashSet<TableInfo.Index>(1);
        _indicesChatMessageMember.add(new TableInfo.Index("index_chatMessageMember_msgId", false, Arrays.asList("msgId")));
        final TableInfo _infoChatMessageMember = new TableInfo("chatMessageMember", _columnsChatMessageMember, _foreignKeysChatMessageMember, _indicesChatMessageMember);
        final TableInfo _existingChatMessageMember = TableInfo.read(_db, "chatMessageMember");
        if (! _infoChatMessageMember.equals(_existingChatMessageMember)) {
          throw new IllegalStateException("Migration didn't properly handle chatMessageMember(com.lorvolia.im.core.model.IMChatMessage.IMMsgMember).\n"
                  + " Expected:\n" + _infoChatMessageMember + "\n"
                  + " Found:\n" + _existingChatMessageMember);
        }
        // userId is the sole key column. An index on userId is also expected, matching
        // index_chatUser_userId.
        final HashMap<String, TableInfo.Column> _columnsChatUser = new HashMap<String, TableInfo.Column>(6);
        _columnsChatUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        _columnsChatUser.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
        _columnsChatUser.put("userThumbnailURL", new TableInfo.Column("userThumbnailURL", "TEXT", false, 0));
        _columnsChatUser.put("userThumbnailBytes", new TableInfo.Column("userThumbnailBytes", "BLOB", false, 0));
        _columnsChatUser.put("chatUserExtras", new TableInfo.Column("chatUserExtras", "BLOB", false, 0));
        _columnsChatUser.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatUser = new HashSet<TableInfo.Index>(1);
        _indicesChatUser.add(new TableInfo.Index("index_chatUser_userId", false, Arrays.asList("userId")));
        final TableInfo _infoChatUser = new TableInfo("chatUser", _columnsChatUser, _foreignKeysChatUser, _indicesChatUser);
        final TableInfo _existingChatUser = TableInfo.read(_db, "chatUser");
        if (! _infoChatUser.equals(_existingChatUser)) {
          throw new IllegalStateException("Migration didn't properly handle chatUser(com.lorvolia.im.core.model.IMChatUser).\n"
                  + " Expected:\n" + _infoChatUser + "\n"
                  + " Found:\n" + _existingChatUser);
        }
      }
    }, "a6a409d6e507728b2eba94ada90b0886", "baf0ca0d31d0e3135303e7915d22f7ee");
    // Wraps the Room callback in a plain SQLite helper configuration with the app context and file
    // name from the builder's configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory chosen on the builder creates the real helper. That helper invokes
    // _openCallback when the file is first opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread unless the database was built to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Member rows are checked against their room and message only at commit.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Parent tables are deleted before their children. With foreign keys on, deleting rooms
      // already cascades to their member rows. The member DELETE that follows removes whatever
      // remains, such as member rows whose roomId is null and which the cascade does not reach.
      _db.execSQL("DELETE FROM `chatRoomDetail`");
      _db.execSQL("DELETE FROM `chatRoomDetailMember`");
      _db.execSQL("DELETE FROM `chatMessage`");
      _db.execSQL("DELETE FROM `chatMessageMember`");
      _db.execSQL("DELETE FROM `chatUser`");
      // If any DELETE throws, this step is skipped and endTransaction rolls back, leaving all five
      // tables as they were.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chatRoomDetail","chatRoomDetailMember","chatMessage","chatMessageMember","chatUser");
  }

  @Override
  public ChatRoomDao chatRoomDao() {
    // Fast path: once the DAO exists, it is returned without locking.
    if (chatRoomDao != null) {
      return chatRoomDao;
    } else {
      // The lock plus the second null check means that when two threads race here, only one
      // ChatRoomDaoImpl is built and both return it.
      synchronized(this) {
        if(chatRoomDao == null) {
          // The DAO receives this database, so its queries run through the helper and transactions
          // managed here.
          chatRoomDao = new ChatRoomDaoImpl(this);
        }
        return chatRoomDao;
      }
    }
  }

  @Override
  public ChatRoomMemberDao chatRoomMemberDao() {
    // Same lazy single-instance pattern as chatRoomDao, for room member rows.
    if (chatRoomMemberDao != null) {
      return chatRoomMemberDao;
    } else {
      synchronized(this) {
        if(chatRoomMemberDao == null) {
          chatRoomMemberDao = new ChatRoomMemberDaoImpl(this);
        }
        return chatRoomMemberDao;
      }
    }
  }

  @Override
  public ChatMessageDao chatMessageDao() {
    // Same lazy single-instance pattern, for message rows.
    if (chatMessageDao != null) {
      return chatMessageDao;
    } else {
      synchronized(this) {
        if(chatMessageDao == null) {
          chatMessageDao = new ChatMessageDaoImpl(this);
        }
        return chatMessageDao;
      }
    }
  }

  @Override
  public ChatMessageMemberDao chatMessageMemberDao() {
    // Same lazy single-instance pattern, for per-user message delivery and read rows.
    if (chatMessageMemberDao != null) {
      return chatMessageMemberDao;
    } else {
      synchronized(this) {
        if(chatMessageMemberDao == null) {
          chatMessageMemberDao = new ChatMessageMemberDaoImpl(this);
        }
        return chatMessageMemberDao;
      }
    }
  }

  @Override
  public ChatUserDao chatUserDao() {
    // Same lazy single-instance pattern, for user rows. Because the lock is on this database
    // object, all five accessors share one lock.
    if (chatUserDao != null) {
      return chatUserDao;
    } else {
      synchronized(this) {
        if(chatUserDao == null) {
          chatUserDao = new ChatUserDaoImpl(this);
        }
        return chatUserDao;
      }
    }
  }
}
