package com.lorvolia.im.core.model;

import java.util.HashMap;

/**
 * A chat user, stored in the chatUser table.
 */
public class IMChatUser {
    public String userId;
    public String userName;
    public String userThumbnailURL;
    public byte[] userThumbnailBytes;
    public HashMap<String, String> chatUserExtras;
    public boolean isOnline;
}
