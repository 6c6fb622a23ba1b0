package app.chat.db;

/**
 * Data access object for the chatRoomDetailMember table; ChatRoomDao writes through its
 * implementation's adapters.
 */
public abstract class ChatRoomMemberDao {
}
