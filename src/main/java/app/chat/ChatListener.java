package app.chat;

/**
 * Type of ChatManager's chatListener field; nothing is called on it.
 */
public interface ChatListener {
}
