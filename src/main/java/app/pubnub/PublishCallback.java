/*
 * Confirms a publish: when PubNub returns a result with no error status, the payload that was sent
 * is turned back into a chat message with extractPnMessage and passed to handlePublishedMessage.
 * Failed publishes are not reported.
 */
package app.pubnub;

import app.chat.util.ChatUtilsKt;

import com.google.gson.JsonObject;

import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;

public class PublishCallback extends PNCallback<PNPublishResult> {
    public final PubNubManager manager;
    public final JsonObject payload;

    public PublishCallback(PubNubManager manager, JsonObject payload) {
        this.manager = manager;
        this.payload = payload;
    }

    @Override
    public void onResponse(PNPublishResult result, PNStatus status) {
        if (result != null && !status.isError()) {
            manager.messageHandler.handlePublishedMessage(ChatUtilsKt.extractPnMessage(payload));
        }
    }
}
