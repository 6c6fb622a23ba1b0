package app.chat.listener;

/**
 * Marker type. ChatMessageHandler casts every host to ChatManager, so any other implementation
 * throws ClassCastException there.
 */
public interface ChatHost {
}
