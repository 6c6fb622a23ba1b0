package app.chat.listener;

import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatMessageStatus;
import com.lorvolia.im.core.model.IMChatRoomDetail;
import com.lorvolia.im.core.model.IMChatRoomDetailUpdate;

/**
 * Chat events that ChatManager and ChatMessageHandler hand to the open room's listener or, for
 * other rooms, to the event listener.
 */
public interface ChatEventListener {
    void onChatMessageReceived(IMChatMessage chatMessage);

    void onChatMessageStatusReceived(IMChatMessageStatus chatMessageStatus);

    void onChatRoomDetailReceived(IMChatRoomDetail chatRoomDetail);

    void onChatRoomNameUpdateMessageReceived(IMChatRoomDetailUpdate chatRoomDetailUpdate);

    void onChatTypingStatusReceived(String roomId, String userId, Boolean isTyping);

    void onDeviceTimeUpdated();
}
