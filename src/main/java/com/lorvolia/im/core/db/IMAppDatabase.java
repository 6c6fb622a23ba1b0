package com.lorvolia.im.core.db;

import androidx.room.RoomDatabase;

import app.chat.db.ChatMessageDao;
import app.chat.db.ChatMessageMemberDao;
import app.chat.db.ChatRoomDao;
import app.chat.db.ChatRoomMemberDao;
import app.chat.db.ChatUserDao;

/**
 * The chat's Room database; Room builds IMAppDatabase_Impl for it. ChatManager.init stores the one
 * instance here.
 */
public abstract class IMAppDatabase extends RoomDatabase {
    public static IMAppDatabase instance;

    public abstract ChatRoomDao chatRoomDao();

    public abstract ChatRoomMemberDao chatRoomMemberDao();

    public abstract ChatMessageDao chatMessageDao();

    public abstract ChatMessageMemberDao chatMessageMemberDao();

    public abstract ChatUserDao chatUserDao();
}
