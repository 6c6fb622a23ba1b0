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
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("messageList")
    public List<IMChatMessage> messages = null;


}
