/*
 * Singleton that ties chat storage in a Room database to PubNub publishing, presence and time
 * queries, and to listener callbacks. init must run first: it sets the context used for
 * notifications and builds the shared database once, which every DAO call here reaches through
 * getDatabase. Incoming messages go through onMessageReceived, which updates seen status,
 * publishes delivered or read receipts via sendReadReceipt and publishPayload, then routes the
 * message to the room or event listener and reports the unread count. Receipt time tokens depend
 * on timeOffset, and several methods read currentUser, so both should be set before messaging
 * starts.
 */
package app.chat;

import android.content.Context;

import app.chat.listener.ChatEventListener;
import app.chat.listener.ChatHost;
import app.chat.listener.ChatMessageHandler;
import app.chat.listener.ChatPublishListener;
import app.chat.listener.MessageStoreListener;
import app.chat.listener.UserStatusListener;
import app.chat.notification.NotificationHelper;
import app.chat.util.ChatUtilsKt;
import app.pubnub.HereNowCallback;
import app.pubnub.PubNubManager;
import app.pubnub.SetStateCallback;
import app.pubnub.TimeTokenCallback;
import app.util.AppUtils;
import app.util.PreferenceHelper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lorvolia.im.core.db.IMAppDatabase;
import com.lorvolia.im.core.model.IMChatMessage;
import com.lorvolia.im.core.model.IMChatMessageStatus;
import com.lorvolia.im.core.model.IMChatRoomDetail;
import com.lorvolia.im.core.model.IMChatUser;
import com.pubnub.api.PubNub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Main facade to interact with chat and PubNub.
 */
public class ChatManager implements ChatHost {

    /**
     * Created on the first getInstance call; instance methods that call getInstance() internally
     * work on this same object.
     */
    public static ChatManager instance;

    // Marks messages of the open room as read instead of notifying
    public boolean useLocalCache = false;

    /**
     * Gets messages whose roomId equals currentRoomId, and is preferred over eventListener when
     * the device time offset changes.
     */
    public ChatPublishListener roomListener;
    public ChatMessageHandler typingListener;
    public UserStatusListener presenceListener;
    public MessageStoreListener unreadListener;
    /**
     * Gets messages for rooms that are not open, and offset updates only while roomListener is
     * null.
     */
    public ChatEventListener eventListener;
    public ChatListener chatListener;


    public Gson gson = new Gson();

    public IMChatUser currentUser;
    /**
     * Null means no room is open, so every incoming message takes the notification branch.
     */
    public String currentRoomId;
    public ChatConfig config;
    public ChatMessageHandler messageHandler;
    public NotificationHelper notificationHelper = new NotificationHelper();

    // Offset between device time and server time
    public long timeOffset;

    /**
     * Set by init and passed to message notifications; it stays null until init runs.
     */
    public Context context;

    public static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * A repeat call replaces the context but builds the database only when none exists yet.
     */
    public synchronized void init(Context context) {
        this.context = context;

        // Initialize the database.
        if (IMAppDatabase.instance == null) {
            // Uses the application context so the database is not tied to the lifetime of the
            // context that was passed in.
            RoomDatabase.Builder<IMAppDatabase> builder = Room.databaseBuilder(this.context.getApplicationContext(), IMAppDatabase.class, "IMChat");
            // Needed because the DAO calls in this class run synchronously on the caller's thread;
            // Room throws when the main thread queries without this flag.
            builder.allowMainThreadQueries();
            IMAppDatabase.instance = (IMAppDatabase) builder.build();
        }

        PreferenceHelper.initializeInstance2(this.context);
        AppUtils.initImageLoader(this.context);
    }

    public IMAppDatabase getDatabase() {
        return IMAppDatabase.instance;
    }

    public void saveUsers(ArrayList<IMChatUser> users) {
        ChatManager.getInstance().getDatabase().chatUserDao()
                .insertAll(users);
    }

    /**
     * @return the stored users, or null if they can't be loaded
     */
    public ArrayList<IMChatUser> loadUsers() {
        // Any exception, including the database not being built yet, makes this return null rather
        // than an empty list, so callers must check for null.
        try {
            return new ArrayList<>(ChatManager.getInstance().getDatabase()
                    .chatUserDao().getAll());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * @param token server time token
     */
    public void updateTimeOffset(long token) {
        // Dividing by 10000 turns the token into milliseconds: a token of 1234560000 gives 123456
        // ms, and a device clock of 123956 ms gives an offset of 500.
        timeOffset = AppUtils.currentTimeMillis() - (token / 10000);

        // Only one listener is told, and roomListener wins when both are set.
        if (roomListener != null){
            roomListener.onDeviceTimeUpdated();
        } else if (eventListener != null){
            eventListener.onDeviceTimeUpdated();
        }
    }

    public int getUnreadCount() {
        // Counts by loading the whole unread list and taking its size.
        return getInstance().getDatabase().chatMessageDao()
                .getUnreadMessages().size();
    }

    /**
     * @param payload object published as JSON on the channel
     */
    public final void publishPayload(String channel, Object payload) {
        // Serializing to a string and parsing it back yields a JsonElement tree; getAsJsonObject
        // then throws IllegalStateException if the payload does not serialize to a JSON object.
        String jsonString = gson.toJson(payload);
        JsonElement jsonPayload = gson.fromJson(jsonString,JsonElement.class);
        PubNubManager.getInstance().publishMessage(channel, jsonPayload.getAsJsonObject());
    }

    @Override
    public void onMessageReceived(final IMChatMessage message) {
        // Each new message starts unseen; only the open-room branch with useLocalCache set turns
        // it seen again below.
        getDatabase().chatMessageDao()
                .updateSeenStatus(message.msgId, false);
        // Keep sending delivered timetoken
        sendReadReceipt(message, false);
        // A message counts as belonging to the open room only when a room listener is registered
        // and its room id matches currentRoomId.
        if (roomListener != null && currentRoomId != null
                && currentRoomId.equals(message.roomId)) {
            // With useLocalCache off, even messages in the open room raise a notification, and no
            // read receipt is sent.
            if (!useLocalCache) {
                ChatUtilsKt.notifyNewMessage(context, message);
            } else {
                // Keep sending read timetoken
                ChatManager.getInstance()
                        .getDatabase()
                        .chatMessageDao()
                        .updateSeenStatus(message.msgId, true);

                ChatManager.getInstance()
                        .sendReadReceipt(message, true);
            }

            roomListener.onChatMessageReceived(message);
        } else {
            ChatUtilsKt.notifyNewMessage(context, message);
            if (eventListener != null) {
                eventListener.onChatMessageReceived(message);
            }
        }

        // The unread count is taken after the seen updates above, so a message just marked read in
        // the open room is left out.
        if (unreadListener != null) {
            unreadListener.onMessageStored(getDatabase()
                            .chatMessageDao()
                            .getUnreadMessages()
                            .size(),
                    message
            );
        }
    }

    public void sendReadReceipt(IMChatMessage message, boolean readFlag) {
        // Before updateTimeOffset has run, the offset is 0 and the raw device time is sent; with
        // an offset of 500, a device time of 123956 gives 123456.
        long timetoken = AppUtils.currentTimeMillis() - this.timeOffset;
        // currentUser must be set before any receipt is sent.
        String currentUserId = currentUser.userId;

        IMChatMessageStatus status = new IMChatMessageStatus();
        status.origin = "CHAT";
        status.msgType = "Status";
        status.msgSenderId = currentUserId;
        status.roomId = message.roomId;
        status.msgId = message.msgId;
        status.msgOwnerId = message.msgSenderId;
        status.msgVersion = message.msgVersion;
        status.timeToken = timetoken;
        status.msgStatus = readFlag ? "read"
                : "delivered";

        // The receipt is published on the message's room channel, so every subscriber of that room
        // receives it.
        publishPayload(status.roomId, status);
    }

    /**
     * Publishes the room detail to each channel of a comma separated list.
     *
     * @param channelString comma separated channels
     */
    @Override
    public void subscribeToRooms(String channelString, IMChatRoomDetail msg) {
        // Only the whole string is trimmed, so "a, b" yields the channels "a" and " b", and an
        // empty string yields one empty channel name.
        String[] rooms = channelString.trim().split(",");
        List<String> channels = Arrays.asList(rooms);
        for (String room : channels) {
            publishPayload(room, msg);
        }
    }

    /**
     * Sets the isTyping presence state for the current user on one channel; nothing happens while
     * the PubNub client is null.
     */
    public void sendTypingState(String channel, boolean isTyping) {
        List<String> channels = Collections.singletonList(channel);
        HashMap<String,Object> state = new HashMap<>();
        state.put("isTyping", isTyping);
        PubNubManager pubNubManager = PubNubManager.getInstance();
        String userIdentifier = currentUser.userId;
        PubNub pubNub = pubNubManager.pubnub;
        if (pubNub != null) {
            pubNub.setPresenceState().channels(channels).state(state)
                    .uuid(userIdentifier).async(new SetStateCallback(pubNubManager));
        }
    }

    public void subscribe() {
        // Default channel
        PubNubManager.getInstance().subscribeChannel("com-pft-contentlive-2-0");
    }

    public void unsubscribe() {
        // Default channel
        PubNubManager.getInstance().unsubscribeChannel("com-pft-contentlive-2-0");
    }

    public void queryPresenceForChannel(String channel) {
        ArrayList<String> channels = new ArrayList<>();
        channels.add(channel);
        queryPresence(channels);
    }

    /**
     * Requests the occupants of the channels with their UUIDs and state; HereNowCallback receives
     * the answer.
     */
    public void queryPresence(final ArrayList<String> channels) {
        PubNubManager pubNubManager = PubNubManager.getInstance();
        PubNub pubNub = pubNubManager.pubnub;
        if (pubNub != null) {
            pubNub.hereNow().channels(channels).includeState(true)
                    .includeUUIDs(true).async(new HereNowCallback(pubNubManager));
        }
    }

    /**
     * Despite the name, this only queries presence on the default channel; it does not subscribe
     * to it.
     */
    public void subscribeDefaultChannel() {
        ArrayList<String> roomList = new ArrayList<>();
        roomList.add("com-pft-contentlive-2-0");
        queryPresence(roomList);
    }

    public void subscribeRoomMembers(IMChatRoomDetail roomDetail) {
        List<IMChatRoomDetail.IMChatRoomMember> chatUsers = roomDetail.roomMembers;
        for (IMChatRoomDetail.IMChatRoomMember userId : chatUsers) {
            // Each member's user id serves as a channel, matching the personal channel that
            // buildChannelList subscribes the current user to.
            publishPayload(userId.userId, roomDetail);
        }
    }

    public final void saveRoomDetail(IMChatRoomDetail roomDetailDao) {
        // The room is saved first so that buildChannelList below includes it; the rooms returned
        // for excluding the current user are unsubscribed before the full list is subscribed.
        getDatabase().chatRoomDao().saveRoom(roomDetailDao);
        List<String> oldChannels = getDatabase().chatRoomDao()
                .getRoomIdsExcludingUser(currentUser.userId);

        final PubNubManager pubNubManager = PubNubManager.getInstance();
        pubNubManager.unsubscribeChannels(new ArrayList<>(oldChannels));
        pubNubManager.subscribeChannels(buildChannelList());
    }

    public final ArrayList<String> buildChannelList() {
        // The order is the user's own channel, then the default channel, then every stored room id
        // for the user.
        ArrayList<String> channelList = new ArrayList<>();
        // Current user id
        channelList.add(currentUser.userId);
        // Default group chat Id
        channelList.add("com-pft-contentlive-2-0");
        channelList.addAll(getDatabase().chatRoomDao()
                .getRoomIdsForUser(currentUser.userId));
        return channelList;
    }

    public void saveFcmToken(String fcmToken) {
        // apply writes in the background, so the token may not be on disk yet when this returns.
        PreferenceHelper.getInstance().prefs.edit()
                .putString("com.lorvolia.im.FCM REGISTRATION ID", fcmToken)
                .apply();
    }

    /**
     * Remove all info from the local
     * database and preferences.
     */
    public void clearCache() {
        // Empties every Room table; commit then clears the preferences synchronously, so both
        // stores are empty by the time this returns.
        IMAppDatabase.instance.clearAllTables();
        PreferenceHelper.getInstance().prefs.edit().clear()
                .commit();
    }

    /**
     * Fetches the server time token.
     */
    public void syncServerTime() {
        PubNubManager pubNubManager = PubNubManager.getInstance();
        PubNub pubNub = pubNubManager.pubnub;
        // When the PubNub client is null this does nothing; otherwise TimeTokenCallback receives
        // the server time token.
        if (pubNub != null) {
            pubNub.time().async(new TimeTokenCallback(pubNubManager));
        }
    }
}
