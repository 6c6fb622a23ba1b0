package app.chat.listener;

import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatRoomDetail;

/**
 * ChatMessageHandler casts every host to ChatManager, so any other implementation throws
 * ClassCastException there.
 */
public interface ChatHost {
    void onMessageReceived(IMChatMessage message);

    void subscribeToRooms(String channelString, IMChatRoomDetail msg);
}
