/*
 * Holds the shared PubNub client and chat session state behind a lazily created singleton. It
 * wraps the PubNub calls the chat uses: loading history, publishing, and subscribing or
 * unsubscribing channels together with their push registrations. Replies come back through
 * callbacks into messageHandler. pubnub, messageHandler and currentUser are never assigned in this
 * class, so they must be set before the methods that read them run.
 */
package app.pubnub;

import app.chat.ChatManager;
import app.chat.listener.ChatMessageHandler;
import app.chat.util.ChatUtilsKt;
import app.util.PreferenceHelper;

import com.google.gson.JsonObject;

import com.lorvolia.im.core.model.IMChatUser;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.enums.PNPushType;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;

import java.util.ArrayList;

public class PubNubManager {

    public PubNub pubnub;
    public String publishKey;
    public String subscribeKey;
    public int presenceTimeout;

    public int pendingCount;
    public ChatMessageHandler messageHandler;
    public IMChatUser currentUser;
    public String currentChannel;
    public String userChannel;

    public static PubNubManager instance = null;

    public static PubNubManager getInstance() {
        if (instance == null) {
            instance = new PubNubManager();
        }
        return instance;
    }

    public void loadRecentHistory(String userId) {
        // Sends one async request per room the user belongs to, each for up to 50 messages;
        // replies are handled independently and in no fixed order, and error replies are dropped.
        for (final String channel : ChatManager.getInstance().getDatabase().chatRoomDao().getRoomIdsForUser(userId)) {
            pubnub.history().channel(channel).count(50).async(new PNCallback<PNHistoryResult>() {
                @Override
                public void onResponse(final PNHistoryResult result, final PNStatus status) {
                    if (!status.isError()) {
                        for (PNHistoryItemResult historyItemResult : result.getMessages()) {
                            messageHandler.handleReceivedMessage(ChatUtilsKt.extractPnMessage(historyItemResult.getEntry().getAsJsonObject()));
                        }
                    }
                }
            });
        }
    }

    public void loadHistory(final String userId, boolean recentOnly) {
        // With recentOnly set, 20 messages are read from the user's own channel first, and only a
        // successful reply chains on to loadRecentHistory for the room channels.
        if (recentOnly) {
            pubnub.history().channel(userId).count(20).async(new PNCallback<PNHistoryResult>() {
                @Override
                public void onResponse(final PNHistoryResult result, final PNStatus status) {
                    if (!status.isError()) {
                        for (PNHistoryItemResult historyItemResult : result.getMessages()) {
                            messageHandler.handleReceivedMessage(ChatUtilsKt.extractPnMessage(historyItemResult.getEntry().getAsJsonObject()));
                        }
                        loadRecentHistory(userId);
                    }
                }
            });
        } else {
            for (final String memberPublicId : ChatManager.getInstance().getDatabase().chatRoomDao().getRoomIdsForUser(userId)) {
                // The newest timetoken already saved for this room becomes the start of the
                // 20-message history query.
                Long topToken = ChatManager.getInstance().getDatabase().chatMessageDao().getLatestTimeToken(memberPublicId);

                pubnub.history().channel(memberPublicId).start(topToken).count(20).async(new PNCallback<PNHistoryResult>() {
                    @Override
                    public void onResponse(final PNHistoryResult result, final PNStatus status) {
                        if (!status.isError()) {
                            for (PNHistoryItemResult historyItemResult : result.getMessages()) {
                                messageHandler.handleReceivedMessage(ChatUtilsKt.extractPnMessage(historyItemResult.getEntry().getAsJsonObject()));
                            }

                        }
                    }
                });
            }

        }
    }

    /**
     * Requires manager.currentUser and its userId to be set; equals returns false for a null id,
     * so a null uuid counts as another user.
     */
    public static boolean isCurrentUser(PubNubManager manager, String id) {
        return manager.currentUser.userId.equals(id);
    }

    public void publishMessage(String id, JsonObject jsonObject) {
        // Wraps the message for mobile push, giving a payload shaped like
        // {pn_gcm:{data:{message:…}}, pn_apns:…}, where pn_apns comes from buildApsPayload.
        JsonObject paylod = new JsonObject();
        try {
            JsonObject pnGcm = new JsonObject();
            JsonObject dataObject = new JsonObject();
            dataObject.add("message", jsonObject);
            pnGcm.add("data", dataObject);
            paylod.add("pn_gcm", pnGcm);
            paylod.add("pn_apns", ChatUtilsKt.buildApsPayload(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The message is stored in channel history and sent by POST, and the same paylod object
        // goes to PublishCallback so the confirmation can rebuild the message from it.
        pubnub.publish()
                .message(paylod)
                .channel(id)
                .shouldStore(true)
                .usePOST(true)
                .async(new PublishCallback(this, paylod));
    }

    public void subscribeChannel(final String channel) {
        ArrayList<String> channels = new ArrayList<>();
        channels.add(channel);
        subscribeChannels(channels);
    }

    public void unsubscribeChannel(final String channel) {
        ArrayList<String> channels = new ArrayList<>();
        channels.add(channel);
        unsubscribeChannels(channels);
    }

    public void subscribeChannels(final ArrayList<String> channels) {
        if (pubnub != null) {
             // withPresence also joins each channel's presence channel, which is where the
             // "-pnpres" events handled by PresenceListener come from.
             pubnub.subscribe().channels(channels).withPresence().execute();
            // Push is registered only when a device registration id is stored; without one, the
            // channels are subscribed but get no push.
            final String token = PreferenceHelper.getInstance().getRegistrationId();
            if (token != null) {
                pubnub.addPushNotificationsOnChannels().pushType(PNPushType.GCM).channels(channels).deviceId(token).async(new AddPushChannelCallback(this));
            }

        }
    }

    public void unsubscribeChannels(final ArrayList<String> channels) {
        // Leaving a channel also removes its push registration for this device when a registration
        // id is stored.
        pubnub.unsubscribe().channels(channels).execute();
        final String deviceId = PreferenceHelper.getInstance().getRegistrationId();
        if (deviceId != null) {
            pubnub.removePushNotificationsFromChannels().pushType(PNPushType.GCM).channels(channels).deviceId(deviceId).async(new RemovePushChannelCallback(this));
        }

    }
}
