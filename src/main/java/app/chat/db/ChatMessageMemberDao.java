package app.chat.db;

/**
 * Data access object for the chatMessageMember table; ChatMessageDao writes through its
 * implementation's adapter and statements.
 */
public abstract class ChatMessageMemberDao {

    public abstract void deleteAll();
}
