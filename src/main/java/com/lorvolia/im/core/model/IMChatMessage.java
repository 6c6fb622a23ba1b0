package com.lorvolia.im.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * A chat message: published as JSON on the room's channel and stored in the chatMessage table.
 * Two messages are equal when their msgId is, so a row reloaded from the database finds the shown
 * one.
 */
public class IMChatMessage {
    public String origin;
    public String msgType;
    public String msgVersion;
    public long timeToken;
    public String msgId;
    public String roomId;
    public String msgSenderId;
    public String msgText;
    public ArrayList<IMMsgMember> msgMembers;
    public HashMap<String, String> msgMetaData = new HashMap<>();
    public boolean isChatMsgSent;
    public boolean isChatMsgSeen;
    public String imageOrVideoFilePath;
    public IMMultimediaInfo msgMultimediaInfo;

    @Override
    public boolean equals(Object o) {
        return o instanceof IMChatMessage && Objects.equals(msgId, ((IMChatMessage) o).msgId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(msgId);
    }

    /**
     * A recipient of the message; msgDelivered and msgRead hold the time tokens of the receipts,
     * 0 while none came.
     */
    public static class IMMsgMember implements Serializable {
        public int id;
        public String msgUserId;
        public long msgDelivered;
        public long msgRead;
        public String msgId;

        public int getId() {
            return id;
        }
    }

    /**
     * Thumbnail and size of an image or video message.
     */
    public static class IMMultimediaInfo {
        public String imageOrVideoThumb;
        public String imageHeight;
        public String imageWidth;
        public String videoDuration;
    }
}
