package app.chat;

import com.lorvolia.im.core.model.IMChatUser;

import java.util.ArrayList;

import app.network.ServerSetting;

/**
 * The chat session's settings as initChatSession gathers them: users, current user, PubNub keys
 * and the S3 host, buckets and keys. The contentlive.server setting replaces the S3 host.
 */
public class ChatConfig extends AppConfig {
    public ArrayList<IMChatUser> channels;
    public IMChatUser user;
    public String contextName;
    public String fcmToken;
    public String subscribeKey;
    public String publishKey;
    public int presenceTimeout;
    public String imageBucket;
    public String videoBucket;

    public ChatConfig(ArrayList<IMChatUser> channels, IMChatUser user, String contextName, String fcmToken,
                      String subscribeKey, String publishKey, int presenceTimeout, String s3Host,
                      String imageBucket, String videoBucket, String secretKey, String accessKey) {
        // A null list (a push starting the session) adds no users to the stored ones.
        this.channels = channels != null ? channels : new ArrayList<IMChatUser>();
        this.user = user;
        this.contextName = contextName;
        this.fcmToken = fcmToken;
        this.subscribeKey = subscribeKey;
        this.publishKey = publishKey;
        this.presenceTimeout = presenceTimeout;
        String server = System.getProperty(ServerSetting.PROPERTY);
        this.s3Host = server == null || server.isEmpty() ? s3Host : server;
        this.imageBucket = imageBucket;
        this.videoBucket = videoBucket;
        this.secretKey = secretKey;
        this.accessKey = accessKey;
        this.userId = user.userId;
    }
}
