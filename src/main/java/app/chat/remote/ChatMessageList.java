package app.chat.remote;

import com.lorvolia.im.core.model.IMChatMessage;

import java.io.Serializable;
import java.util.List;

/**
 * A chat message that carries a list of messages
 */
public class ChatMessageList extends IMChatMessage implements Serializable{

    /**
     * Starts null, so readers must handle a message that carries no list.
     */
    @b.g.d.c0.a
    @b.g.d.c0.c("messageList")
    public List<IMChatMessage> messages = null;


}
