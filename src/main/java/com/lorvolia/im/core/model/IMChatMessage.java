package com.lorvolia.im.core.model;

import com.google.gson.annotations.Expose;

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
    @Expose public String origin;
    @Expose public String msgType;
    @Expose public String msgVersion;
    @Expose public long timeToken;
    @Expose public String msgId;
    @Expose public String roomId;
    @Expose public String msgSenderId;
    @Expose public String msgText;
    @Expose public ArrayList<IMMsgMember> msgMembers;
    @Expose public HashMap<String, String> msgMetaData = new HashMap<>();
    @Expose public boolean isChatMsgSent;
    @Expose public boolean isChatMsgSeen;
    @Expose public String imageOrVideoFilePath;
    @Expose public IMMultimediaInfo msgMultimediaInfo;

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
        @Expose public int id;
        @Expose public String msgUserId;
        @Expose public long msgDelivered;
        @Expose public long msgRead;
        @Expose public String msgId;

        public int getId() {
            return id;
        }
    }

    /**
     * Thumbnail and size of an image or video message.
     */
    public static class IMMultimediaInfo {
        @Expose public String imageOrVideoThumb;
        @Expose public String imageHeight;
        @Expose public String imageWidth;
        @Expose public String videoDuration;
    }
}
