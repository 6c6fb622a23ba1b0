/*
 * Receives live subscription events for the manager's PubNub client and forwards the chat ones to
 * the manager's message handler. Messages are unwrapped with extractPnMessage and handed on as
 * received messages. A presence event from another user that carries state becomes a typing update
 * for its channel. Any other presence event with an event name, including the signed-in user's
 * own, becomes a user status update. Status callbacks are ignored.
 */
package app.pubnub;

import app.chat.util.ChatUtilsKt;

import com.google.gson.JsonObject;

import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNMembershipResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNSpaceResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNUserResult;

public class PresenceListener extends SubscribeCallback {

    public final PubNubManager manager;

    public PresenceListener(PubNubManager manager) {
        this.manager = manager;
    }

    @Override
    public void status(PubNub pubnub, PNStatus status) {

    }

    @Override
    public void message(PubNub pubnub, PNMessageResult result) {
        // The message body is read as a JSON object and converted by extractPnMessage before the
        // handler sees it.
        manager.messageHandler.handleReceivedMessage(ChatUtilsKt.extractPnMessage(result.getMessage().getAsJsonObject()));
    }

    @Override
    public void presence(PubNub pubnub, PNPresenceEventResult result) {
        try {

            // State is checked first, so a state-bearing event from another user counts as typing
            // even if it also carries an event name.
            if (!PubNubManager.isCurrentUser(manager, result.getUuid()) && result.getState() != null) {
                JsonObject jsonObject = result.getState().getAsJsonObject();
                String subscribedChannel = result.getSubscribedChannel();
                // presence channels carry a "-pnpres" suffix after the user channel name
                String channel = subscribedChannel.substring(0, subscribedChannel.indexOf("-pnpres"));
                manager.messageHandler.dispatchTyping(channel, result.getUuid(), jsonObject);
            } else if (result.getEvent() != null) {

                // This branch is also reached for the signed-in user's own events, as long as an
                // event name is present.
                manager.messageHandler.dispatchUserStatus(result.getEvent(), result.getUuid());

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Signals, objects and message actions are not used by the chat.
    @Override
    public void signal(PubNub pubnub, PNSignalResult result) {
    }

    @Override
    public void user(PubNub pubnub, PNUserResult result) {
    }

    @Override
    public void space(PubNub pubnub, PNSpaceResult result) {
    }

    @Override
    public void membership(PubNub pubnub, PNMembershipResult result) {
    }

    @Override
    public void messageAction(PubNub pubnub, PNMessageActionResult result) {
    }
}
