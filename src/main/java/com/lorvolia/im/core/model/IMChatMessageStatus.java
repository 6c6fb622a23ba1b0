package com.lorvolia.im.core.model;

/**
 * A delivered or read receipt ("Status" messages): msgSenderId sends it for msgOwnerId's message.
 */
public class IMChatMessageStatus {
    public String origin;
    public String msgType;
    public String msgVersion;
    public long timeToken;
    public String msgId;
    public String roomId;
    public String msgSenderId;
    public String msgOwnerId;
    public String msgStatus;
}
