package com.lorvolia.im.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * A chat room as published by its admin ("Admin" messages) and stored in the chatRoomDetail table.
 */
public class IMChatRoomDetail {
    public String origin;
    public String msgType;
    public String msgVersion;
    public long timeToken;
    public String roomId;
    public String adminId;
    public String roomName;
    public String roomType;
    public String roomInfoUpdatedBy;
    public long roomInfoUpdatedTime;
    public String archiveKeyId;
    public boolean isArchived;
    public ArrayList<IMChatRoomMember> roomMembers;
    public HashMap<String, String> roomMetaData = new HashMap<>();
    public String lastTypedText;
    public boolean isChatRoomDeleted;
    public boolean isChatRoomMuted;

    /**
     * A participant of the room. Members are equal when their userId is, so a member carrying only
     * the user id finds the participant.
     */
    public static class IMChatRoomMember implements Serializable {
        public int id;
        public String userId;
        public boolean isDeleted;
        public boolean isMute;
        public long lastUpdatedTime;
        public String roomId;
        public String lastMessage;
        public Integer readCount;
        public Integer totalCount;
        public Boolean isAdmin;

        public int getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public Integer getReadCount() {
            return readCount;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof IMChatRoomMember && Objects.equals(userId, ((IMChatRoomMember) o).userId);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(userId);
        }
    }
}
