/*
 * Holds the fields of a room rename as plain public values that other code fills and reads.
 */
package com.lorvolia.im.core.model;

/**
 * A room rename ("RoomNameUpdate" messages).
 */
public class IMChatRoomDetailUpdate {
    public String origin;
    public String msgType;
    public String msgVersion;
    public long timeToken;
    public String roomId;
    public String roomName;
    public String senderId;
}
